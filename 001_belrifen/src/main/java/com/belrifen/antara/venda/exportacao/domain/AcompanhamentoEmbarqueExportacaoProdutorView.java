package com.belrifen.antara.venda.exportacao.domain;

import java.io.Serializable;

/**
 * Serializable holder of a single name. The facade reads it from both the producer and the
 * client-country lookups.
 */
public class AcompanhamentoEmbarqueExportacaoProdutorView  implements Serializable  { 

	private String nmFornecedor;

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
}
