/*
 * Stand-in for the LitePal library (org.litepal.crud.ClusterQuery), not the real one.
 * Holds the conditions given to DataSupport.where(...) and runs them with find(Class):
 * conditions[0] is the where clause, the rest are its bound "?" arguments.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions);
    }
}
