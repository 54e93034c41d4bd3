/*
 * Holds one production report's order, operation, status, quantities and unit fields as a
 * serializable value, with no behaviour of its own.
 */
package com.belrifen.antara.industrial.controleproducao.integracao;

import java.io.Serializable;

public class InformeDTO implements Serializable {

	private Integer idOrdemProducao;
	private Integer idOperacao;
	private boolean opConcluida;
	private Integer qtPeles;
	private Integer idUnidadeMedida;
	private Integer qtPelesDefeituosas;
	private Integer qtRetrabalho;
	private Integer idRazaoVariancia;
}
