package com.belrifen.antara.util.transaction;

/**
 * The command will be executed after its transaction has been committed.
 * 
 * If the command's execute method throws an exception, it won't break the Commit process
 * 
 */
public interface AfterCommitCommand extends AfterTransactionCommand {

    /**
     * Overrides the base default so that the command runs once after a successful commit and not
     * after completion.
     */
    @Override
    default boolean afterCommit() {
        return true;
    }
	
    @Override
    default boolean afterCompletion() {
        return false;
    }
    
}
