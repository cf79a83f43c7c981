// Stand-in for Cloud Firestore's DocumentSnapshot: a document's fields as read from its JSON file.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public Long getLong(String field) {
        Object value = fields == null ? null : fields.get(field);
        return value == null ? null : ((Number) value).longValue();
    }
}
