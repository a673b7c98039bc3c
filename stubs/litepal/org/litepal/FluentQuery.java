// Stand-in for LitePal's org.litepal.FluentQuery: the query LitePal.where(...) builds;
// order(...) then find/findFirst run it.
package org.litepal;

import org.litepal.crud.Mapping;

import java.util.List;

/**
 * Unlike LitePal's FluentQuery, this offers no select, limit, offset or count.
 */
public class FluentQuery {
    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Mapping.query(LitePal.getDatabase(), modelClass, conditions, order, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Mapping.query(LitePal.getDatabase(), modelClass, conditions, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
