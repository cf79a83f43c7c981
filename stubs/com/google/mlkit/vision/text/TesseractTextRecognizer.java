// Part of the ML Kit text recognition stand-in (see TextRecognition): the recognizer behind
// TextRecognition.getClient. It writes the image, turned upright, to a temporary PNG file, runs
// `tesseract <png> stdout --psm 6 tsv` (Debian's tesseract-ocr, on the PATH) and builds a Text from
// the TSV rows: tesseract's blocks become TextBlocks, its lines Lines and its words Elements, each
// with the box tesseract gives. Paragraphs are not kept; their lines go to their block. Blank words
// (grid lines come out as such) are left out, and so are the lines and blocks that are then empty.
// The images are cut around cards, so tesseract reads each as one block of text (--psm 6): its own
// page layout splits a card's sparse grid into columns, while the callers need the rows as lines,
// as ML Kit gives them. It runs on one thread (OMP_THREAD_LIMIT=1): its OpenMP threads spin for
// minutes on a busy machine.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class TesseractTextRecognizer implements TextRecognizer {
    // One worker thread for every recognizer, so images are read one at a time in the order given.
    private static final Executor WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tesseract");
        thread.setDaemon(true);
        return thread;
    });

    // Columns of tesseract's TSV output.
    private static final int LEVEL = 0, BLOCK = 2, PAR = 3, LINE = 4, LEFT = 6, TOP = 7, WIDTH = 8,
            HEIGHT = 9, TEXT = 11;
    // Levels of its rows.
    private static final int LEVEL_BLOCK = 2, LEVEL_LINE = 4, LEVEL_WORD = 5;

    @Override
    public Task<Text> process(InputImage image) {
        // The PNG is written here, on the caller's thread, so a bitmap the caller changes later is
        // read as it was given.
        final File png;
        try {
            png = writePng(upright(image));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        TaskCompletionSource<Text> result = new TaskCompletionSource<>();
        WORKER.execute(() -> {
            try {
                result.setResult(recognize(png));
            } catch (Exception e) {
                result.setException(e);
            } finally {
                png.delete();
            }
        });
        return result.getTask();
    }

    @Override
    public void close() {
        // Nothing to release: the worker thread is shared by every recognizer.
    }

    private static Bitmap upright(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() == 0) {
            return bitmap;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(image.getRotationDegrees());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
    }

    private static File writePng(Bitmap bitmap) throws IOException {
        File png = File.createTempFile("ocr", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("the image could not be written as PNG");
            }
        }
        return png;
    }

    /** Runs tesseract on the PNG file and reads its TSV output. */
    static Text recognize(File png) throws IOException, InterruptedException {
        ProcessBuilder command = new ProcessBuilder("tesseract", png.getPath(), "stdout", "--psm", "6", "tsv");
        command.environment().put("OMP_THREAD_LIMIT", "1");
        Process tesseract = command.start();
        String tsv;
        String errors;
        try (InputStream out = tesseract.getInputStream(); InputStream err = tesseract.getErrorStream()) {
            tsv = new String(out.readAllBytes(), StandardCharsets.UTF_8);
            errors = new String(err.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (tesseract.waitFor() != 0) {
            throw new IOException("tesseract failed: " + errors.trim());
        }
        return parseTsv(tsv);
    }

    /** Builds the Text from tesseract's TSV rows (the first row names the columns). */
    static Text parseTsv(String tsv) {
        Map<String, Rect> blockBoxes = new LinkedHashMap<>();
        Map<String, Rect> lineBoxes = new LinkedHashMap<>();
        Map<String, List<Text.Element>> lineWords = new LinkedHashMap<>();
        String[] rows = tsv.split("\n");
        for (int r = 1; r < rows.length; r++) {
            String[] cells = rows[r].split("\t", -1);
            if (cells.length <= TEXT) {
                continue;
            }
            int level = Integer.parseInt(cells[LEVEL]);
            String block = cells[BLOCK];
            String line = block + "/" + cells[PAR] + "/" + cells[LINE];
            Rect box = box(cells);
            if (level == LEVEL_BLOCK) {
                blockBoxes.put(block, box);
            } else if (level == LEVEL_LINE) {
                lineBoxes.put(line, box);
                lineWords.put(line, new ArrayList<>());
            } else if (level == LEVEL_WORD && !cells[TEXT].trim().isEmpty()) {
                lineWords.get(line).add(new Text.Element(cells[TEXT].trim(), box));
            }
        }

        List<Text.TextBlock> blocks = new ArrayList<>();
        List<String> blockTexts = new ArrayList<>();
        for (Map.Entry<String, Rect> block : blockBoxes.entrySet()) {
            List<Text.Line> lines = new ArrayList<>();
            List<String> lineTexts = new ArrayList<>();
            for (Map.Entry<String, List<Text.Element>> line : lineWords.entrySet()) {
                if (!line.getKey().startsWith(block.getKey() + "/") || line.getValue().isEmpty()) {
                    continue;
                }
                List<String> words = new ArrayList<>();
                for (Text.Element word : line.getValue()) {
                    words.add(word.getText());
                }
                String lineText = String.join(" ", words);
                lines.add(new Text.Line(lineText, lineBoxes.get(line.getKey()), line.getValue()));
                lineTexts.add(lineText);
            }
            if (!lines.isEmpty()) {
                String blockText = String.join("\n", lineTexts);
                blocks.add(new Text.TextBlock(blockText, block.getValue(), lines));
                blockTexts.add(blockText);
            }
        }
        return new Text(String.join("\n", blockTexts), blocks);
    }

    private static Rect box(String[] cells) {
        int left = Integer.parseInt(cells[LEFT]);
        int top = Integer.parseInt(cells[TOP]);
        return new Rect(left, top, left + Integer.parseInt(cells[WIDTH]), top + Integer.parseInt(cells[HEIGHT]));
    }
}
