/*
 * Runs commands once the surrounding Spring transaction ends, or at once when no transaction
 * synchronization is active. submit collects commands in a per-thread list and registers the inner
 * adapter with Spring when it creates that list. The adapter's afterCommit runs the commit-flagged
 * commands, and its afterCompletion runs the completion-flagged ones with a mapped status and then
 * clears the thread's list. The next transaction on the thread therefore starts with a new list
 * and a new registration. Each command's RuntimeException is caught, so one failing command does
 * not stop the rest.
 */
package com.belrifen.antara.util.transaction;

import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 
 * Used to execute a command after a spring transaction has been committed or completed.
 * Without an active transaction synchronization the command is executed immediately.
 * 
 */
@AntaraService
public class AfterTransactionExecutor {

	/**
	 * Static, so it is shared by every instance; a non-null list means the adapter is already
	 * registered for the current transaction on this thread.
	 */
	private static final ThreadLocal<List<AfterTransactionCommand>> commandsPool = new ThreadLocal<>();
	/**
	 * One adapter per executor, reused for every registration; it reads the static thread-local
	 * rather than any state of its own.
	 */
	private AfterTransactionAdapter afterTransactionAdapter = new AfterTransactionAdapter();

	public void submit(AfterTransactionCommand command) {

		// Without active synchronization there is no hook to defer to, so the command runs
		// synchronously and cannot know the outcome.
		if (!TransactionSynchronizationManager.isSynchronizationActive()) {
			command.execute(TransactionStatus.STATUS_UNKNOWN);
			return;
		}

		List<AfterTransactionCommand> commands = commandsPool.get();

		// The adapter is registered only when the list is first created, so later submits in the
		// same transaction just append, and it is registered once.
		if (commands == null) {
			commands = new ArrayList<>();
			commandsPool.set(commands);
			TransactionSynchronizationManager.registerSynchronization(this.afterTransactionAdapter);
		}

		commands.add(command);
	}

	/**
	 * Executes the commands associated with its transaction.
	 * 
	 *
	 */
	class AfterTransactionAdapter extends TransactionSynchronizationAdapter {

		/**
		 * Spring calls afterCommit before afterCompletion, so the list set in submit is still
		 * present here; on rollback this method is not called.
		 */
		@Override
		public void afterCommit() {
			List<AfterTransactionCommand> commands = commandsPool.get();

			// Commands run in submission order. One whose afterCommit and afterCompletion both
			// return true runs here and again in afterCompletion.
			commands.stream().filter(AfterTransactionCommand::afterCommit).forEach(command -> {
				try {
					command.execute(TransactionStatus.STATUS_COMMITTED);
				} catch (RuntimeException e) {
				}
			});

		}

		@Override
		public void afterCompletion(int status) {
			List<AfterTransactionCommand> commands = commandsPool.get();

			/**
			 * Executes those commands that run after the transaction's
			 * completion.
			 * 
			 */
			commands.stream().filter(AfterTransactionCommand::afterCompletion).forEach(command -> {

				TransactionStatus transactionStatus = null;

				// Maps Spring's int code to the local enum. For example, STATUS_ROLLED_BACK gives
				// STATUS_ROLLED_BACK, while Spring's STATUS_UNKNOWN or any other code gives
				// STATUS_UNKNOWN.
				switch (status) {
				case TransactionSynchronization.STATUS_COMMITTED:
					transactionStatus = TransactionStatus.STATUS_COMMITTED;
					break;
				case TransactionSynchronization.STATUS_ROLLED_BACK:
					transactionStatus = TransactionStatus.STATUS_ROLLED_BACK;
					break;
				default:
					transactionStatus = TransactionStatus.STATUS_UNKNOWN;
				}

				try {
					command.execute(transactionStatus);
				} catch (RuntimeException e) {
				}
			});

			// Clearing the list ends this transaction's batch, so the next submit on this thread
			// creates a new list and registers again.
			commandsPool.remove();

		}
	}
}
