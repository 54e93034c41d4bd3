/*
 * Wraps another batch command so that it prints a progress line to standard output before running
 * it. The caller sets the counter, item and job text through the chained setters, which mutate and
 * return this same object, and then calls run. Fields that were never set print as 0 or null.
 */
package com.belrifen.antara.contabil.imobilizado.service;

public class ProgressLoggingDepreciacaoBatchCommand implements DepreciacaoBatchCommand {

	private DepreciacaoBatchCommand delegate;
	private int currentExecution;
	private int totalExecution;
	private String nrPatrimonio;
	private String nmItemImobilizado;
	private String jobDescription;

	public static ProgressLoggingDepreciacaoBatchCommand create(DepreciacaoBatchCommand delegateCommand) {
		return new ProgressLoggingDepreciacaoBatchCommand(delegateCommand);
	}

	private ProgressLoggingDepreciacaoBatchCommand(DepreciacaoBatchCommand delegate) {
		this.delegate = delegate;
	}

	public ProgressLoggingDepreciacaoBatchCommand forProgress(int current, int total) {
		this.currentExecution = current;
		this.totalExecution = total;
		return this;
	}

	public ProgressLoggingDepreciacaoBatchCommand withItemDescription(String nrPatrimonio, String nmItemImobilizado) {
		this.nrPatrimonio = nrPatrimonio;
		this.nmItemImobilizado = nmItemImobilizado;

		return this;
	}

	public ProgressLoggingDepreciacaoBatchCommand withJobDescription(String description) {
		this.jobDescription = description;

		return this;
	}

	@Override
	public void run() {
		final StringBuilder log = new StringBuilder()
				.append(currentExecution)
				.append("/")
				.append(totalExecution)
				.append(" ")
				.append(jobDescription)
				.append(": ")
				.append(nrPatrimonio)
				.append(" - ")
				.append(nmItemImobilizado);

		System.out.println(log.toString());

		delegate.run();
	}

}
