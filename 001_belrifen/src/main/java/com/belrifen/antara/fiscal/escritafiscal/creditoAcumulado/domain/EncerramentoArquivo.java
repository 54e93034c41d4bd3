/*
 * Produces a 9001 block. The block starts with an indicator line, then one line per
 * RegistroArquivo, then a 9990 closing line holding a running line count. The count starts at 3
 * because the block starts with exactly one record. That is the 9001 line, one record line and the
 * 9990 line itself.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EncerramentoArquivo implements Serializable {
	
	private String reg = new String("9001");
	private Integer indicadorMovimento = 0;
	private List<RegistroArquivo> registrosArquivo = new ArrayList<RegistroArquivo>();
	
	private Encerramento encerramento;
	

	public EncerramentoArquivo() {
		super();
		registrosArquivo.add(new RegistroArquivo("1",1));
		encerramento = new Encerramento();
	}

	/**
	 * Adjusts the count by the size difference rather than resetting it. Replacing the single
	 * initial record with 4 gives 3 + (4 − 1) = 6. The adjustment uses the list size at the time
	 * of the call. A null list throws a NullPointerException.
	 */
	public void setRegistrosArquivo(List<RegistroArquivo> registrosArquivo) {
		int qtdeAnterior = this.registrosArquivo.size();
		this.registrosArquivo = registrosArquivo;
		// Replaces the size of the previous list in the counter with the size of the new list.
		// Calling this twice counts only the last list.
		encerramento.addQtdeLinhas(registrosArquivo.size() - qtdeAnterior);
	}

	public Encerramento getEncerramento() {
		return encerramento;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(reg).append("|").append(indicadorMovimento).append("\r\n");
		for (RegistroArquivo registroArquivo : registrosArquivo) {
			builder.append(registroArquivo.toString());
		}
		builder.append(encerramento.toString());
		return builder.toString();
	}
	
	
	
	
	@SuppressWarnings("unused")
	class Encerramento implements Serializable {
		private String reg = new String("9990");
		private Integer qtdeLinhas;
		
		public Encerramento() {
			super();
			this.qtdeLinhas = 3;
		}

		public Integer getQtdeLinhas() {
			return qtdeLinhas;
		}

		public void setQtdeLinhas(Integer qtdeLinhas) {
			this.qtdeLinhas = qtdeLinhas;
		}

		/**
		 * Relies on qtdeLinhas being non-null. Passing null to setQtdeLinhas first makes this
		 * throw on unboxing.
		 */
		public void addQtdeLinhas(Integer qtdeLinhas) {
			this.qtdeLinhas += qtdeLinhas;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(reg).append("|").append(qtdeLinhas).append("\r\n");
			return builder.toString();
		}
		

	}
	
}
