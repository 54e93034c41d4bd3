/*
 * Turns a parsed XML note header into an unsaved NotaCliente with its items, index rows and taxes
 * filled in. A caller sets the company and economic index, injects every collaborator, calls
 * buildNotaCliente, and then reads the result with getNotaCliente. buildNotaCliente fills the
 * header fields and resolves the referenced entities through dao and the BOs. It then creates the
 * header index rows, then each item with its own index rows, then the taxes, and last the header
 * index update. The note under construction is held in a field, so one instance builds one note.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.CodigoProdutoOrigem;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoNotaClienteTriangular;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilItemNotaClienteService;
import com.belrifen.antara.geral.bo.CondicaoPagamentoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.AtualizadorNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaClienteApartirXMLHeader;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaClienteApartirXMLItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdxBuilder;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class GeracaoNotaClienteApartirXMLBuilder {

	/**
	 * Source of every value and id the build reads; the shown code only calls its getters.
	 */
	private GeracaoNotaClienteApartirXMLHeader nota;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;

	private SerieNotaFiscalBO serieNotaFiscalBO;
	private PessoaBO pessoaBO;
	private CondicaoPagamentoBO condicaoPagamentoBO;
	private NotaClienteBO notaClienteBO;
	private UnidadeMedidaBO unidadeMedidaBO;
	private ParametroVendaBO parametroVendaBO;
	private ParametroGeralBO parametroGeralBO;
	private ImpostoBO impostoBO;
	private DaoManager dao;

	/**
	 * Stays null until buildNotaCliente runs; the private helpers read and extend this field
	 * rather than a local.
	 */
	private NotaCliente notaCliente;
	private ValorContabilItemNotaClienteService valorContabilItemNotaClienteService;

	public GeracaoNotaClienteApartirXMLBuilder(GeracaoNotaClienteApartirXMLHeader nota) {
		this.nota = nota;
	}

	public GeracaoNotaClienteApartirXMLBuilder empresa(Empresa empresa) {
		this.empresa = empresa;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder indiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
		return this;
	}

	/**
	 * Overloads are picked by the argument's static type. Every collaborator set here is used
	 * during buildNotaCliente and none is null-checked, so a missing one fails with
	 * NullPointerException mid-build.
	 */
	public GeracaoNotaClienteApartirXMLBuilder inject(SerieNotaFiscalBO serieNotaFiscalBO) {
		this.serieNotaFiscalBO = serieNotaFiscalBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(PessoaBO pessoaBO) {
		this.pessoaBO = pessoaBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(CondicaoPagamentoBO condicaoPagamentoBO) {
		this.condicaoPagamentoBO = condicaoPagamentoBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(NotaClienteBO notaClienteBO) {
		this.notaClienteBO = notaClienteBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(UnidadeMedidaBO unidadeMedidaBO) {
		this.unidadeMedidaBO = unidadeMedidaBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(ParametroVendaBO parametroVendaBO) {
		this.parametroVendaBO = parametroVendaBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(ParametroGeralBO parametroGeralBO) {
		this.parametroGeralBO = parametroGeralBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(ImpostoBO impostoBO) {
		this.impostoBO = impostoBO;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(ValorContabilItemNotaClienteService valorContabilItemNotaClienteService) {
		this.valorContabilItemNotaClienteService = valorContabilItemNotaClienteService;
		return this;
	}

	public GeracaoNotaClienteApartirXMLBuilder inject(DaoManager dao) {
		this.dao = dao;
		return this;
	}

	/**
	 * Returns null if called before buildNotaCliente.
	 */
	public NotaCliente getNotaCliente() {
		return notaCliente;
	}

	public GeracaoNotaClienteApartirXMLBuilder buildNotaCliente() {
		// The species is loaded only to pick the series; the note's own species is later copied
		// from that series.
		EspecieNotaFiscal especieNotaFiscal = dao.load(EspecieNotaFiscal.class, nota.getCdEspecieNotaFiscal());
		ParametroVenda parametroVenda = parametroVendaBO.get(empresa); //carrega os parametros da empresa

		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);

		notaCliente = new NotaCliente();
		notaCliente.setIndiceEconomico(this.indiceEconomico);
		notaCliente.setUsuarioStamp(nota.getNmUsuario());
		notaCliente.setEmpresa(empresa);
		// The note starts in situation "0"; the service switches it to "1" just before saving.
		notaCliente.setDmSituacao("0");
		notaCliente.setDmTipoTriangular(TipoNotaClienteTriangular.NAO_TRIANGULAR.getValue());
		notaCliente.setDmTipoMoeda(TipoIndiceEconomico.NACIONAL.getValue());
		notaCliente.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());
		notaCliente.setDmAgrupaAlbara(SimNao.NAO.getValue());
		// Weights and volume count are set to zero rather than left null.
		notaCliente.setQtPesoBruto(new Double(0));
		notaCliente.setQtPesoLiquido(new Double(0));
		notaCliente.setQtVolumes(new Integer(0));

		notaCliente.setNrNotaFiscalCliente(this.nota.getNrNotaCliente());
		LocalDateTime dtHrEmissao = this.nota.getDtHrEmissao();
		// The emission timestamp must be present; its date part also drives which index rows
		// criaNotaClienteIdx and criaItemNotaClienteIdx create.
		notaCliente.setDtEmissao(dtHrEmissao.toLocalDate());
		notaCliente.setHrEmissao(dtHrEmissao.toLocalTime());
		notaCliente.setSerieNotaFiscal(getSerieNotaFiscal(this.nota.getSerie(), especieNotaFiscal));
		notaCliente.setPessoa(getDestinatario());
		notaCliente.setTxObservacao(this.nota.getTextoGeral());
		notaCliente.setChaveNFe(this.nota.getIdNFe());

		notaCliente.setCondicaoPagamento(getCondicaoPagamento());

		// Empty lists let later steps add to them; criaItens replaces the item list again before
		// filling it.
		notaCliente.setItensNotasClientes(new ArrayList<>());
		notaCliente.setTitulosNotasClientes(new ArrayList<>());

		// Must come after setDtEmissao, because index rows are created for the company and the
		// note's emission date.
		this.criaNotaClienteIdx(notaCliente);

		// Relies on getSerieNotaFiscal having found a series; a null series fails here.
		notaCliente.setEspecieNotaFiscal(notaCliente.getSerieNotaFiscal().getEspecieNotaFiscal());

		notaCliente.setEventoFinanceiro(getEventoFinanceiro());
		notaCliente.setTipoFrete(getTipoFrete());

		// Items are attached before the tax and index steps, since both receive the note as filled
		// so far.
		criaItens();

		criaImpostos(parametroVenda, parametroGeral);

		atualizaNotaClienteIdx(parametroGeral);

		return this;
	}

	private void atualizaNotaClienteIdx(ParametroGeral parametroGeral) {
		AtualizadorNotaClienteIdx.create()
				.parametroGeral(parametroGeral)
				.atualizaNotaClienteIdx(notaCliente);
	}

	/**
	 * Hands the whole note, its context and the tax-related collaborators to
	 * ItemNotaClienteImpostoIdxBuilder, which generates the item taxes.
	 */
	private void criaImpostos(ParametroVenda parametroVenda, ParametroGeral parametroGeral) {
		ItemNotaClienteImpostoIdxBuilder.create()
				.notaCliente(notaCliente)
				.nmUsuario(nota.getNmUsuario())
				.empresa(this.empresa)
				.indiceEconomicoEmpresa(this.indiceEconomico)
				.parametroVenda(parametroVenda)
				.parametroGeral(parametroGeral)
				.inject(notaClienteBO)
				.inject(impostoBO)
				.inject(valorContabilItemNotaClienteService)
				.geraImpostoNotaCliente();
	}

	/**
	 * Builds one ItemNotaCliente per XML item, in list order, with the sequence number taken from
	 * the item. Product and item nature are queried again for every item.
	 */
	private void criaItens() {
		notaCliente.setItensNotasClientes(new ArrayList<>());
		this.nota.getItens().forEach(item -> {
			ItemNotaCliente itemNotaCliente = new ItemNotaCliente();
			itemNotaCliente.setSqItemNotaCliente(item.getSeq());
			itemNotaCliente.setProduto(getProduto(item));
			itemNotaCliente.setDmOrigemProduto("0");
			itemNotaCliente.setUsuarioStamp(this.nota.getNmUsuario());
			itemNotaCliente.setNotaCliente(notaCliente);

			itemNotaCliente.setUnidadeMedida(getUnidadeMedidaByCd(item.getCdUnidadeMedida()));
			itemNotaCliente.setUnidadeMedidaGer(getUnidadeMedidaByCd(item.getCdUnidadeMedidaGer()));
			// Every item gets the same item nature, taken from the header; if the lookup returns
			// null, the getSugestaoContabil call below fails.
			itemNotaCliente.setItemNatureza(getItemNatureza(this.nota.getIdItemNatureza()));

			itemNotaCliente.setQtItem(item.getQuantidade());
			itemNotaCliente.setTxItem(item.getTxItem());

			// The fiscal classification comes from the product; getProduto join-fetches it for
			// this reason.
			itemNotaCliente.setClassificacaoFiscal(itemNotaCliente.getProduto().getClassificacaoFiscal());
			itemNotaCliente.setSugestaoContabil(itemNotaCliente.getItemNatureza().getSugestaoContabil());

			// Hide, secondary-unit and square-foot quantities are zeroed instead of left null.
			itemNotaCliente.setQtPeles(0.0D);
			itemNotaCliente.setQtItemGer(0.0D);
			itemNotaCliente.setQtPesQuadrados(0.0D);

			itemNotaCliente.setItensNotasClientesImpostosIdx(new ArrayList<>());
			itemNotaCliente.setItensNotasOrdensProducoes(new ArrayList<>());
			itemNotaCliente.setMovimentosPedidos(new ArrayList<>());

			// Runs after setQtItem, because each index row's item value is computed from the
			// quantity.
			this.criaItemNotaClienteIdx(itemNotaCliente, item);

			notaCliente.getItensNotasClientes().add(itemNotaCliente);
		});
	}

	/**
	 * Creates one index row per entry that createItemNotaClienteIdx returns for the company and
	 * emission date, and gives every row the same unit price and discount or surcharge. The item
	 * value is round(unit × quantity, 2) plus that amount, added as given. For example, unit 12.5
	 * and quantity 3 give 37.5; with -2.0 the value is 35.5.
	 */
	private void criaItemNotaClienteIdx(ItemNotaCliente itemNotaCliente, GeracaoNotaClienteApartirXMLItem item) {
		NotaCliente notaCliente = itemNotaCliente.getNotaCliente();
		List<ItemNotaClienteIdx> itensNotasClientesIdx = notaClienteBO.createItemNotaClienteIdx(this.empresa, notaCliente.getDtEmissao());
		for (ItemNotaClienteIdx itemNotaClienteIdx : itensNotasClientesIdx) {
			itemNotaClienteIdx.setUsuarioStamp(this.nota.getNmUsuario());
			itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
			itemNotaClienteIdx.setVlDescontoAcrescimo(item.getValorDesconto());
			itemNotaClienteIdx.setVlUnitario(item.getValorProduto());
			itemNotaClienteIdx.setVlItem(DecimalUtil.roundDouble(
					itemNotaClienteIdx.getVlUnitario() * itemNotaCliente.getQtItem()
							, 2) + itemNotaClienteIdx.getVlDescontoAcrescimo());
		}
		itemNotaCliente.setItensNotasClientesIdx(itensNotasClientesIdx);
	}

	/**
	 * The note's product-code origin decides which column matches the XML product code: ANTARA
	 * compares cdProduto and ZIM compares cdProdutoZim. The first row found is used, and an empty
	 * result throws BusinessRuleException with the code.
	 */
	private Produto getProduto(GeracaoNotaClienteApartirXMLItem item) {

		HQLBuilder hql = new HQLBuilder();
		hql.append("select prod ");
		hql.append("from Produto prod ");
		hql.append("left join fetch prod.classificacaoFiscal clfi ");
		hql.appendOnCondition("where prod.cdProduto = ? ", item.getCdProduto(), CodigoProdutoOrigem.ANTARA == this.nota.getCodigoProdutoOrigem());
		hql.appendOnCondition("where prod.cdProdutoZim = ?", item.getCdProduto(), CodigoProdutoOrigem.ZIM == this.nota.getCodigoProdutoOrigem());

		List<Produto> result = dao.query(hql.toString(), hql.toParameters().toArray());
		return result.stream().findFirst().orElseThrow(() -> {
			I18nMessage message = I18nMessage.create().concatI18n("PRODUTO_NAO_ENCONTRADO_%s").with(item.getCdProduto()).end();
			return new BusinessRuleException(message);
		});
	}

	/**
	 * Loads the item nature together with its operation nature and accounting suggestion, so the
	 * suggestion can be read right after; returns null if no row matches.
	 */
	private ItemNatureza getItemNatureza(Integer idItemNatureza) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select itna ");
		hql.append("from ItemNatureza itna ");
		hql.append("left join fetch itna.naturezaOperacao naop ");
		hql.append("left join fetch itna.sugestaoContabil suco ");
		hql.append("where itna.idItemNatureza = ? ", idItemNatureza);

		return (ItemNatureza) dao.uniqueResult(hql.toString(), hql.toParameters().toArray());
	}

	private UnidadeMedida getUnidadeMedidaByCd(String cdUnidadeMedida) {
		return unidadeMedidaBO.getUnidadeMedidaByCd(cdUnidadeMedida);
	}

	/**
	 * Freight type is optional: the result is null when the header carries no id.
	 */
	private TipoFrete getTipoFrete() {
		if(this.nota.getIdTipoFrete() != null) {
			return dao.load(TipoFrete.class, this.nota.getIdTipoFrete());
		}
		return null;
	}

	private EventoFinanceiro getEventoFinanceiro() {
		return dao.load(EventoFinanceiro.class, this.nota.getIdEventoFinanceiro());
	}

	/**
	 * The header index rows are created for the company and emission date, each stamped with the
	 * user and linked back to the note held in the field.
	 */
	private void criaNotaClienteIdx(NotaCliente notaCliente) {
		List<NotaClienteIdx> notasClientesIdx = notaClienteBO.createNotaClienteIdx(this.empresa, this.notaCliente.getDtEmissao());
		for (NotaClienteIdx notaClienteIdx : notasClientesIdx) {
			notaClienteIdx.setUsuarioStamp(nota.getNmUsuario());
			notaClienteIdx.setNotaCliente(this.notaCliente);
		}
		this.notaCliente.setNotasClientesIdx(notasClientesIdx);
	}

	private CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamentoBO.get(this.nota.getIdCondicaoPagamento());
	}

	/**
	 * First looks the person up by CNPJ. If that fails and the model is not "65" (a null model
	 * counts as not "65"), it falls back to a lookup by name and throws if that also fails. For
	 * model "65" there is no fallback, and the error carries code FT-1.
	 */
	private Pessoa getDestinatario() {
		Pessoa pess = pessoaBO.getPessoaByCNPJ(this.nota.getCnpj());

		if (pess == null && "65".equals(this.nota.getMod()) == false) {
			pess = pessoaBO.getPessoaByXNome(this.nota.getNmPessoa());
			if (pess == null) {
				throw new BusinessRuleException("A Pessoa com Razao Social '"+this.nota.getNmPessoa()+"' não existe.");
			}
		} else if (pess == null) {
			throw new BusinessRuleException(ErrorCode.create("FT-1"), "Nao existe uma pessoa cadastrada com o CNPJ do emitente: "+this.nota.getCnpj());
		}
		return pess;
	}

	/**
	 * The series is resolved from the series number, the company and the species together.
	 */
	private SerieNotaFiscal getSerieNotaFiscal(String serie, EspecieNotaFiscal especieNotaFiscal) {
		return serieNotaFiscalBO.getByNrSerie(serie, empresa, especieNotaFiscal);
	}

}
