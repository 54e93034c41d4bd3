/*
 * Contract for work run after a transaction, defaulting to completion only.
 */
package com.belrifen.antara.util.transaction;

public interface AfterTransactionCommand {

    public void execute(TransactionStatus status); 
    
    default boolean afterCompletion() {
        return true;
    }
	
    default boolean afterCommit() {
        return false;
    }
    
}
