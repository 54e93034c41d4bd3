/*
 * Builds the stock entry movement for opening a production order and values it from what the
 * opening's items consumed. buildMovimentoEstoque fills the inherited result with the opening's
 * quantities, date, location and stock operation flags. getVlMovimentoEstoqueMoeda adds up the
 * value of each item's outbound movement in the requested economic index. getVlCompra and
 * getVlPrecoAVista both divide that total by the result's quantity. The unit values therefore
 * depend on the quantity that buildMovimentoEstoque has set.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class MovimentoBuilderAberturaOP extends MovimentoBuilderSaidaTransformacao {

	private final AberturaOP aberturaOP;

	public MovimentoBuilderAberturaOP(AberturaOP aberturaOP) {
		this.aberturaOP = aberturaOP;
	}

	@Override
	public void buildMovimentoEstoque() {

		MovimentoEstoque entrada = getResult();

		entrada.setDmOrigemMovimento(OrigemMovimentoEstoque.ABERTURA_OP.getValue());
		entrada.setDtMovimento(aberturaOP.getDtAberturaOp());
		entrada.setEstruturaGerencial(null);
		entrada.setLocalizacaoEstoque(aberturaOP.getLocalizacaoEstoque());
		entrada.setUsuarioStamp(aberturaOP.getUsuarioStamp());
		entrada.setOperacaoEstoque(aberturaOP.getOperacaoEstoque());
		entrada.setQtMovimento(aberturaOP.getQtPrincipal().doubleValue());
		entrada.setQtMovimentoGer(aberturaOP.getQtGerencial());
		entrada.setEmpresa(aberturaOP.getLocalizacaoEstoque().getEmpresa());
		entrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		entrada.setDmSituacao("N");
		entrada.setDtProcessamento(new LocalDate());
		entrada.setProduto(aberturaOP.getOrdemProducaoBatch().getProduto());
		entrada.setBatch(aberturaOP.getOrdemProducaoBatch());
		// These three flags are read back from the operation set a few lines above, so that
		// setOperacaoEstoque call must stay before them.
		entrada.setDmAtualizaQtde(entrada.getOperacaoEstoque().getDmAtualizaQtde());
		entrada.setDmAtualizaValor(entrada.getOperacaoEstoque().getDmAtualizaValor());
		entrada.setDmTipoMovimento(entrada.getOperacaoEstoque().getDmTipoMovimento());
		// The document number is the production order's formatted identifier.
		entrada.setNrDocumento(aberturaOP.getOrdemProducao().toFormatedString());

	}

	/**
	 * The unit value is the total consumed value divided by the movement quantity with scale 4.
	 * For example, items worth 100 and 50 with a quantity of 4 give 37.5.
	 */
	private Double getVlMovimentoCompraMoeda(IndiceEconomico indiceEconomico) {
		Double vlMovimento = getVlMovimentoEstoqueMoeda(indiceEconomico);
		Double qtMovimento = getResult().getQtMovimento();

		// A null or zero quantity returns 0 instead of dividing by zero.
		if(qtMovimento==null || qtMovimento.doubleValue()==0D) {
			return 0D;
		}

		return DecimalUtil.dividir(vlMovimento,qtMovimento,4);
	}

	@Override
	protected Double getVlCompra(IndiceEconomico indiceEconomico) {
		return getVlMovimentoCompraMoeda(indiceEconomico);
	}

	@Override
	protected Double getVlMovimentoEstoqueMoeda(IndiceEconomico indiceEconomico) {

		Double vlMovimento = 0D;

		// The entry's total is the sum of the items' outbound values in the same index, for
		// example 100 + 50 = 150. An empty item list gives 0.
		for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
			MovimentoEstoqueMoeda movimentoEstoqueMoeda = itemAberturaOP.getMovimentoSaida().getMovimentoEstoqueMoeda(indiceEconomico);
			vlMovimento += movimentoEstoqueMoeda.getVlMovimento();
		}

		return vlMovimento;

	}

	/**
	 * The cash price uses the same unit value as the purchase value.
	 */
	@Override
	protected Double getVlPrecoAVista(IndiceEconomico indiceEconomico) {
		return getVlMovimentoCompraMoeda(indiceEconomico);
	}
}
