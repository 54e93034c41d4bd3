package com.belrifen.antara.integration.inbound.estoque;

import com.belrifen.antara.integration.inbound.InboundRecords;

import java.util.Collections;
import java.util.List;

/*
 * Stand-in peer of the partner's stock web services (ConsumoQuimicoService,
 * TransferenciaEstoqueService, MovimentoEstoqueService): checks the movements sent to it and keeps
 * the balance per company, product and location ("E" in, "S" out, "T" from origin to destination;
 * a reversal counts the other way). A batch with one bad movement is refused whole.
 */
public class EstoquePeer implements ConsumoQuimicoService, TransferenciaEstoqueService, MovimentoEstoqueService {

	@Override
	public synchronized Result save(List<MovimentoEstoqueDTO> movimentos) {
		// an empty list arrives as null
		movimentos = movimentos == null ? Collections.emptyList() : movimentos;
		String erro = null;
		for (MovimentoEstoqueDTO movimento : movimentos) {
			erro = erro != null ? erro : InboundRecords.missing("cdEmpresa", movimento.getCdEmpresa(), "cdProduto", movimento.getCdProduto(),
					"idOperacaoEstoque", movimento.getIdOperacaoEstoque(), "qtMovimento", movimento.getQtMovimento(),
					"dmMovimento", movimento.getDmMovimento());
			if (erro == null && !"E".equals(movimento.getDmMovimento()) && !"S".equals(movimento.getDmMovimento())
					&& !"T".equals(movimento.getDmMovimento())) {
				erro = "Tipo de movimento invalido: " + movimento.getDmMovimento();
			}
			if (erro == null && "T".equals(movimento.getDmMovimento()) && movimento.getIdLocalizacaoEstoqueDestino() == null) {
				erro = "Transferencia sem localizacao de destino (produto " + movimento.getCdProduto() + ")";
			}
		}
		if (erro == null) {
			for (MovimentoEstoqueDTO movimento : movimentos) {
				double quantidade = movimento.isEstorno() ? -movimento.getQtMovimento() : movimento.getQtMovimento();
				if ("E".equals(movimento.getDmMovimento())) {
					somar(movimento, movimento.getIdLocalizacaoEstoque(), quantidade);
				} else {
					somar(movimento, movimento.getIdLocalizacaoEstoque(), -quantidade);
				}
				if ("T".equals(movimento.getDmMovimento())) {
					somar(movimento, movimento.getIdLocalizacaoEstoqueDestino(), quantidade);
				}
			}
		}
		Result result = new Result();
		result.setSucceeded(erro == null);
		result.setErrorMessage(erro);
		return result;
	}

	private void somar(MovimentoEstoqueDTO movimento, Integer idLocalizacaoEstoque, double quantidade) {
		String key = InboundRecords.key(movimento.getCdEmpresa(), movimento.getCdProduto(), idLocalizacaoEstoque);
		Double saldo = (Double) InboundRecords.get("saldo", key);
		InboundRecords.apply("saldo", key, movimento.getDmMovimento(), (saldo == null ? 0d : saldo) + quantidade);
	}
}
