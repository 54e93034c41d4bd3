/*
 * Builds the single regularization movement produced when a LoteExpediente is maintained. It
 * compares the lot's principal quantity, managerial quantity and, when the operation updates
 * value, total value against the figures in a ManutencaoExpedienteHolder fetched lazily from
 * RegularizacaoExpedienteService. getOperacaoEstoque turns those comparisons into one direction,
 * rejects mixed directions and picks the expedient's entry or exit regularization operation. The
 * quantity and value getters post only the absolute difference. The service must be set before
 * buildMovimentoEstoque, and the inherited value hooks are overridden to read the lot's per-index
 * values.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.dto.ManutencaoExpedienteHolder;
import com.belrifen.antara.materiais.comprascouro.services.RegularizacaoExpedienteService;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class MovimentoBuilderRegularizacaoExpediente extends MovimentoBuilderSaidaTransformacao {

	private final LoteExpediente loteExpediente;
	private ManutencaoExpedienteHolder holder;
	private RegularizacaoExpedienteService regularizacaoExpedienteService;

	/**
	 * Fetches the holder once by lot id and caches it, so every comparison and difference in one
	 * build uses the same snapshot; calling it before setRegularizacaoExpedienteService throws
	 * NullPointerException.
	 */
	private ManutencaoExpedienteHolder holderInstance() {
		if (this.holder == null) {
			this.holder = regularizacaoExpedienteService.getHolder(loteExpediente.getIdLoteExpediente());
		}
		return this.holder;
	}

	/**
	 * Magnitude of the change in total value for one economic index: holder 150.0 and lot total
	 * 120.0 give 30.0, and swapping them also gives 30.0; the sign is decided separately by
	 * getOperacaoEstoque.
	 */
	private Double getValor(Integer idIndiceEconomico) {
		Double valor = DecimalUtil.subtrair(holderInstance().getValor(idIndiceEconomico),
				loteExpediente.getLoteExpedienteIdx(idIndiceEconomico).getVlTotal(), 4);
		return Math.abs(valor);
	}

	/**
	 * Same magnitude rule for the principal quantity, e.g. lot 8 against holder 10 gives 2.
	 */
	private Double getQuantidade() {
		Double quantidade = DecimalUtil.subtrair(holderInstance().getQuantidade(),
				loteExpediente.getQtPrincipal().doubleValue(), 2);
		return Math.abs(quantidade);
	}

	private Double getQuantidadeGer() {
		Double quantidadeGer = DecimalUtil.subtrair(holderInstance().getQuantidadeGer(),
				loteExpediente.getQtGerencial().doubleValue(), 2);
		return Math.abs(quantidadeGer);
	}

	protected OperacaoEstoque getOperacaoEstoque() {
		IndiceEconomico indiceEconomico = loteExpediente.getExpediente().getIndiceEconomico();

		// A direction is computed separately for each measure; null means that measure is
		// unchanged.
		EntradaSaida principal = defineEntradaSaida(loteExpediente.getQtPrincipal().doubleValue(), holderInstance().getQuantidade());
		EntradaSaida gerencial = defineEntradaSaida(loteExpediente.getQtGerencial(), holderInstance().getQuantidadeGer());


		// Principal and managerial may disagree only when one of them is unchanged; opposite
		// changes would need two movements, so the build stops with a BusinessRuntimeException.
		if(principal!= null && gerencial!= null && !principal.equals(gerencial)) {
			throw new BusinessRuntimeException(
					"Manutencao de expediente gera apenas um movimento de regularizacao, portanto nao e possivel inserir quantidade principal e remover gerencial, assim como o contrario.\nSeq: "+loteExpediente.getSqLoteExpediente());
		}

		EntradaSaida valor = null;

		// Tentative operation taken from the principal direction or, if principal is unchanged,
		// from the managerial one; it serves to fail early when the expedient lacks the needed
		// operation and to decide whether value must also be compared.
		OperacaoEstoque operacaoEstoqueRegularizacao = loteExpediente.getExpediente().getOperacaoEstoqueRegEntrada();
		if (principal != null) {
			if (EntradaSaida.SAIDA.equals(principal)) {
				operacaoEstoqueRegularizacao = loteExpediente.getExpediente().getOperacaoEstoqueRegSaida();
			}
		} else if(gerencial!=null) {
			if (EntradaSaida.SAIDA.equals(gerencial)) {
				operacaoEstoqueRegularizacao = loteExpediente.getExpediente().getOperacaoEstoqueRegSaida();
			}
		}
		if (null == operacaoEstoqueRegularizacao) {
			throw new BusinessRuntimeException("The movement is main->" + String.valueOf(principal) + " managerial ->"
					+ (gerencial == null ? null : gerencial.getValue()) + " but found no StockOperation for Lot");
		}
		// Value is compared only when that operation updates value ("S"); a value change opposite
		// to any changed quantity is rejected.
		if ("S".equals(operacaoEstoqueRegularizacao.getDmAtualizaValor())) {
			valor = defineEntradaSaida(loteExpediente.getLoteExpedienteIdx(indiceEconomico).getVlTotal(),
					holderInstance().getValor(indiceEconomico.getIdIndiceEconomico()));
			if(valor!= null && ( (principal!=null && !principal.equals(valor))||(gerencial!=null && !gerencial.equals(valor)) ) ) {
				throw new BusinessRuntimeException(
						"Manutencao de expediente gera apenas um movimento de regularizacao, portanto nao e possivel inserir quantidade e remover valor, assim como o contrario.\nSeq: "+loteExpediente.getSqLoteExpediente());
			}

		}

		// Every non-null direction agrees at this point, so keeping the last non-null one just
		// yields the common direction; when nothing changed it stays null and the exit operation
		// is returned.
		EntradaSaida operacaoEstoque = null;
		if(principal!=null) {
			operacaoEstoque = principal;
		}
		if(gerencial!=null) {
			operacaoEstoque= gerencial;
		}
		if(valor!=null) {
			operacaoEstoque= valor;
		}


		if(EntradaSaida.ENTRADA.equals(operacaoEstoque)) {
			return loteExpediente.getExpediente().getOperacaoEstoqueRegEntrada();
		}else {
			return loteExpediente.getExpediente().getOperacaoEstoqueRegSaida();
		}


	}

	/**
	 * Lot above holder gives ENTRADA (lot 10, holder 8), below gives SAIDA, and equal gives null;
	 * a null argument fails on unboxing.
	 */
	private EntradaSaida defineEntradaSaida(Double quantidadeLote, Double quantidadeHolder) {
		if (quantidadeLote > quantidadeHolder) {
			return EntradaSaida.ENTRADA;
		} else if (quantidadeLote < quantidadeHolder) {
			return EntradaSaida.SAIDA;
		}
		return null;
	}

	public MovimentoBuilderRegularizacaoExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public void setRegularizacaoExpedienteService(RegularizacaoExpedienteService regularizacaoExpedienteService) {
		this.regularizacaoExpedienteService = regularizacaoExpedienteService;
	}

	/**
	 * Purchase and cash-price values are both the lot's unit value for the index.
	 */
	@Override
	protected Double getVlCompra(IndiceEconomico indiceEconomico) {
		return getVlUnitarioExpediente(indiceEconomico);
	}

	@Override
	protected Double getVlPrecoAVista(IndiceEconomico indiceEconomico) {
		return getVlUnitarioExpediente(indiceEconomico);
	}

	private Double getVlUnitarioExpediente(IndiceEconomico indiceEconomico) {
		LoteExpedienteIdx loteExpedienteIdx = loteExpediente.getLoteExpedienteIdx(indiceEconomico);
		Double vlUnitario = loteExpedienteIdx.getVlUnitario();
		return vlUnitario;
	}

	/**
	 * Movement value in the index's currency is the absolute total-value difference from getValor,
	 * not unit value times quantity.
	 */
	@Override
	protected Double getVlMovimentoEstoqueMoeda(IndiceEconomico indiceEconomico) {
		return getValor(indiceEconomico.getIdIndiceEconomico());
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		LocalizacaoEstoque localizacaoEstoque = loteExpediente.getLocalizacaoEstoque();
		// The lot's own location wins; the expedient's is the fallback, and the company is taken
		// from whichever location is used.
		if (localizacaoEstoque == null) {
			localizacaoEstoque = loteExpediente.getExpediente().getLocalizacaoEstoque();
		}
		movimentoEstoque.setDtMovimento(loteExpediente.getExpediente().getDtExpediente());
		movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoque);
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MANUTENCAO_EXPEDIENTE.getValue());
		movimentoEstoque.setUsuarioStamp(loteExpediente.getUsuarioStamp());
		movimentoEstoque.setEmpresa(localizacaoEstoque.getEmpresa());
		// Resolved after the header fields; if it throws, the result already holds date, location,
		// origin, user and company.
		OperacaoEstoque operacaoEstoque = getOperacaoEstoque();
		movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
		// Both quantities are absolute differences, so they are never negative; direction comes
		// from the operation's getDmMovimento below.
		movimentoEstoque.setQtMovimento(getQuantidade());
		movimentoEstoque.setQtMovimentoGer(getQuantidadeGer());
		movimentoEstoque.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
		movimentoEstoque.setDmMovimento(operacaoEstoque.getDmMovimento());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(loteExpediente.getBatch().getProduto());
		movimentoEstoque.setBatch(loteExpediente.getBatch());
		// Document number is the lot's formatted text.
		movimentoEstoque.setNrDocumento(loteExpediente.toFormatedString());
	}

}
