/*
 * A single operation: load every row of a table as entities.
 */
package app.data.dao;

import app.data.table.Entity;

import java.util.List;

public interface Dao<E extends Entity> {
    List<E> getAll();
}
