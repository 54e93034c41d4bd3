/*
 * Saves entities in batches, flushing and clearing the DaoManager session after every limitToFlush
 * saves (50 by default). With 120 values and a limit of 50, flushes happen after the 50th and
 * 100th; the last 20 stay pending until flush() is called.
 */
package com.belrifen.dao;

import java.util.function.Consumer;

public class SaveFlushController<T> {

    private DaoManager dao;
    private int count = 0;
    private int limitToFlush;
    private Consumer<T> saveOperation;

    public SaveFlushController(DaoManager dao) {
        this(dao, 50);
    }
    
    public SaveFlushController(DaoManager dao, int limitToFlush) {
        this.limitToFlush = limitToFlush;
        this.dao = dao;
    }
    
    public void execute(T value) {
        
        // A Consumer set through withSaveOperation replaces dao.save but still counts toward the
        // batch.
        if(saveOperation == null) {
            dao.save(value);
        } else {
            saveOperation.accept(value);
        }
        
        count++;
        
        if(count >= limitToFlush) {
            dao.flush();
            dao.clearSession();
            count = 0;
        }
    }
    
    public void flush() {
        dao.flush();
        dao.clearSession();
    }
    
    public void withSaveOperation(Consumer<T> saveOperation) {
        this.saveOperation = saveOperation;
    }
}
