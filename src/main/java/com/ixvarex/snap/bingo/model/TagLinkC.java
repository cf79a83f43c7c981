/*
 * Plain serializable record of a shared tag: its links, creator names, recipient, text message,
 * media flags and timestamps, with a getter and setter for most fields. It has no logic beyond
 * storing values and printing them in toString, and @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.ixvarex.snap.bingo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TagLinkC implements Serializable {

  /**
   * An instance field that is neither static nor transient, so it is written with every serialized
   * object and shows up in toString; no getter or setter exposes it.
   */
  private String TAG = "TagLinkC";
  /**
   * Fields are package-private, so classes in the same package can read and write them directly
   * without the setters.
   */
  String tagUID;
  String dyn_link;
  String creatorName;
  String recipient;
  String video_link;
  String audio_link;
  String creatorUID;
  String creatorGivenName;
  /**
   * Wrapper types rather than primitives, so max_record, lastModified and creationDate may be
   * null, for example after the no-argument constructor; unboxing them into int or long then
   * throws NullPointerException.
   */
  Integer max_record;
  String creatorFamilyName;
  String txtMsg;
  /**
   * These three flags are primitives and stay false unless set.
   */
  boolean videoEn;
  boolean audioEn;
  boolean qr_genOnDevice;
  Long lastModified;
  Long creationDate;

  /**
   * Leaves every field at its default: object fields null and the three flags false.
   */
  public TagLinkC() {}

  /**
   * Sets only creatorFamilyName; every other field stays null or false.
   */
  public TagLinkC(String creatorFamilyName) {
    this.creatorFamilyName = creatorFamilyName;
  }

  /**
   * Arguments are assigned to the same-named fields in the listed order; with many adjacent String
   * parameters, swapping two of them still compiles.
   */
  public TagLinkC(String tagUID, String dyn_link, String creatorName, String recipient,
                  String video_link, String audio_link, String creatorUID, String creatorGivenName, Integer max_record,
                  String creatorFamilyName, String txtMsg, boolean videoEn, boolean audioEn, boolean qr_genOnDevice, Long lastModified, Long creationDate) {

    this.tagUID = tagUID;
    this.dyn_link = dyn_link;
    this.creatorName = creatorName;
    this.recipient = recipient;
    this.video_link = video_link;
    this.audio_link = audio_link;
    this.creatorUID = creatorUID;
    this.creatorGivenName = creatorGivenName;
    this.max_record = max_record;
    this.creatorFamilyName = creatorFamilyName;
    this.txtMsg = txtMsg;
    this.videoEn = videoEn;
    this.audioEn = audioEn;
    this.qr_genOnDevice = qr_genOnDevice;
    this.lastModified = lastModified;
    this.creationDate = creationDate;
  }

  public String getTagUID() {
    return tagUID;
  }

  public void setTagUID(String tagUID) {
    this.tagUID = tagUID;
  }

  /**
   * Boolean getters keep the get prefix and the underscore field name, matching the other
   * accessors.
   */
  public boolean getQr_genOnDevice() {
    return qr_genOnDevice;
  }

  public void setQr_genOnDevice(boolean qr_genOnDevice) {
    this.qr_genOnDevice = qr_genOnDevice;
  }

  public Long getLastModified() {
    return lastModified;
  }

  public void setLastModified(Long lastModified) {
    this.lastModified = lastModified;
  }

  public Long getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(Long creationDate) {
    this.creationDate = creationDate;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }

  public String getRecipient() {
    return recipient;
  }

  public void setRecipient(String recipient) {
    this.recipient = recipient;
  }

  public String getCreatorGivenName() {
    return creatorGivenName;
  }

  public void setCreatorGivenName(String creatorGivenName) {
    this.creatorGivenName = creatorGivenName;
  }

  public String getCreatorFamilyName() {
    return creatorFamilyName;
  }

  public void setCreatorFamilyName(String creatorFamilyName) {
    this.creatorFamilyName = creatorFamilyName;
  }

  public String getDyn_link() {
    return dyn_link;
  }

  public void setDyn_link(String dyn_link) {
    this.dyn_link = dyn_link;
  }

  public String getVideo_link() {
    return video_link;
  }

  public void setVideo_link(String video_link) {
    this.video_link = video_link;
  }

  public String getAudio_link() {
    return audio_link;
  }

  public void setAudio_link(String audio_link) {
    this.audio_link = audio_link;
  }

  public String getCreatorUID() {
    return creatorUID;
  }

  public void setCreatorUID(String creatorUID) {
    this.creatorUID = creatorUID;
  }

  public String getTxtMsg() {
    return txtMsg;
  }

  public void setTxtMsg(String txtMsg) {
    this.txtMsg = txtMsg;
  }

  public boolean getVideoEn() {
    return videoEn;
  }

  public void setVideoEn(boolean videoEn) {
    this.videoEn = videoEn;
  }

  public boolean getAudioEn() {
    return audioEn;
  }

  public void setAudioEn(boolean audioEn) {
    this.audioEn = audioEn;
  }

  public Integer getMax_record() {
    return max_record;
  }

  public void setMax_record(Integer max_record) {
    this.max_record = max_record;
  }



  /**
   * Prints every field including TAG; null object fields appear as the text null, inside quotes
   * for strings.
   */
  @Override
  public String toString() {
    return "TagLinkC{"
        + "TAG='" + TAG + '\''
        + ", tagUID='" + tagUID + '\''
        + ", dyn_link='" + dyn_link + '\''
        + ", creatorName='" + creatorName + '\''
        + ", recipient='" + recipient + '\''
        + ", video_link='" + video_link + '\''
        + ", audio_link='" + audio_link + '\''
        + ", creatorUID='" + creatorUID + '\''
        + ", creatorGivenName='" + creatorGivenName + '\''
        + ", max_record=" + max_record
        + ", creatorFamilyName='" + creatorFamilyName + '\''
        + ", txtMsg='" + txtMsg + '\''
        + ", videoEn=" + videoEn
        + ", audioEn=" + audioEn
        + ", qr_genOnDevice=" + qr_genOnDevice
        + ", lastModified=" + lastModified
        + ", creationDate=" + creationDate
        + '}';
  }
}
