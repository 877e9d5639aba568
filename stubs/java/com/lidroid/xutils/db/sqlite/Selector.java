// Stand-in for xUtils 2 com.lidroid.xutils.db.sqlite.Selector: a table query with one where condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private String whereClause;
    private String[] whereArgs;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** The column and operator come from code; the value is passed to SQLite as a parameter. */
    public Selector where(String columnName, String op, Object value) {
        // Every operator binds one String.valueOf(value), so "in" or "between" lists are not
        // expanded as in xUtils 2.
        whereClause = "\"" + columnName + "\" " + op + " ?";
        whereArgs = new String[]{String.valueOf(value)};
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
