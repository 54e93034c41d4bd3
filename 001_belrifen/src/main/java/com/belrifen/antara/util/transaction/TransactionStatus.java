package com.belrifen.antara.util.transaction;

/**
 * That enum is used to indicate if the command is being executed after a successful or failed transaction.
 * 
 *
 */
public enum TransactionStatus {
	/**
	 * STATUS_UNKNOWN covers a command that runs with no transaction, and an unrecognized
	 * completion status.
	 */
	STATUS_COMMITTED, STATUS_ROLLED_BACK, STATUS_UNKNOWN
}
