package com.belrifen.antara.util.transaction;

/**
 * The command will be executed after its transaction has completed, either committed or rolled back.
 * 
 * If the command's execute method throws an exception, it won't break the completion process
 * 
 */
public interface AfterCompletionCommand extends AfterTransactionCommand {

    /**
     * Overrides the base defaults so that the command runs on both commit and rollback, but not in
     * the after-commit phase.
     */
    @Override
    default boolean afterCommit() {
        return false;
    }
	
    @Override
    default boolean afterCompletion() {
        return true;
    }
    
}
