// Stand-in for LitePal's org.litepal.crud.LitePalSupport: base class of the stored models. A model
// is saved once it has a row id (baseObjId); save() then updates that row instead of inserting.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.List;

/**
 * Lacks LitePal's delete() and update() methods.
 */
public class LitePalSupport {
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the model, or updates its row when already saved; false when the write failed. */
    public boolean save() {
        try {
            return Mapping.save(LitePal.getDatabase(), this);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Writes this model into every row matching the conditions, or inserts it if none match. */
    public boolean saveOrUpdate(String... conditions) {
        List<? extends LitePalSupport> rows = Mapping.query(LitePal.getDatabase(), getClass(), conditions, null, null);
        if (rows.isEmpty()) return save();
        for (LitePalSupport row : rows) {
            Mapping.assignId(this, row.baseObjId);
            if (!save()) return false;
        }
        return true;
    }
}
