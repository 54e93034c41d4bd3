package com.belrifen.antara.financeiro.pagar.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.ImpostoValorBuilder;
import com.belrifen.antara.financeiro.pagar.domain.ImpostoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagarConversao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.pagar.dto.ImpostoValor;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.HibernateListModelWrapper;
import com.belrifen.system.XMLBusinessFactory;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class TituloPagarBO extends BOTemplate {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;

	private ParametroFinanceiroBO parametroFinanceiroBO;

	/**
	 * Busca as conversoes da parcela atual, ordenadas pela data de entrada
	 * da parcela de origem (mais recente primeiro)
	 */
	public List<TituloPagarConversao> findTituloPagarConversao(final TituloParcelaPagar tituloParcelaPagarAtual) {
		final DetachedCriteria criteria = DetachedCriteria.forClass(TituloPagarConversao.class);
		criteria.add(Restrictions.eq("tituloParcelaPagarAtual", tituloParcelaPagarAtual));
		criteria.createAlias("tituloParcelaPagar", "tipp");
		criteria.addOrder(Order.desc("tipp.dtEntrada"));
		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Carrega o movimento do fornecedor com o fornecedor e os indexadores
	 * inicializados
	 */
	public MovimentoFornecedor getMovimentoFornecedor(final Integer idMovimentoFornecedor) {
		// load can return a proxy. The initialize calls below force the supplier and every
		// indexer's economic index to load, so callers can read them after the session closes.
		final MovimentoFornecedor result = dao.load(MovimentoFornecedor.class, idMovimentoFornecedor);
		dao.initialize(result.getTituloParcelaPagar().getTituloPagar().getFornecedor());
		dao.initialize(result.getTituloParcelaPagar().getTitulosParcelasPagarIdx());
		// This null check follows an initialize call on the same collection, so initialize
		// receives null when there are no indexers.
		if (result.getTituloParcelaPagar().getTitulosParcelasPagarIdx() != null) {
			for (final TituloParcelaPagarIdx idx : result.getTituloParcelaPagar().getTitulosParcelasPagarIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		dao.initialize(result.getMovimentosFornecedoresIdx());
		if (result.getMovimentosFornecedoresIdx() != null) {
			for (final MovimentoFornecedorIdx idx : result.getMovimentosFornecedoresIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}

	/**
	 * Gera um titulo a pagar para o fornecedor do imposto Cria título com
	 * parcela única; Para cada imposto existe um fornecedor, e deve ser gerado
	 * um titulo para cada um
	 */
	private List<TituloNotaFornecedor> criaTituloPagarImposto(final NotaFornecedor notaFornecedor, final List<ImpostoFornecedor> impostosFornecedor) {
		final IndiceEconomico indice = notaFornecedor.getIndiceEconomico();
		final IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(notaFornecedor.getEmpresa());
		final List<TituloNotaFornecedor> listTituloNofos = new ArrayList<TituloNotaFornecedor>(); // retorna
																																															// a
																																															// lista
																																															// de
																																															// títulos
																																															// gerados
																																															// para
																																															// os
																																															// fornecedores
																																															// dos
																																															// impostos
																																															// da
																																															// NF
		final ImpostoValorBuilder builder = new ImpostoValorBuilder(impostosFornecedor, indice);
		Pessoa fornecedorImposto = null;
		EventoFinanceiro evFinanceiroImposto = null;
		String txObservacao = "";
		// Each tax with a value produces its own title, parcel and movement. The result holds one
		// TituloNotaFornecedor per such tax, in the builder's order. When no tax has a value, the
		// list is empty.
		for (final ImpostoValor impostoValor : builder.getResult(notaFornecedor)) {

			if (impostoValor.possuiValor()) {
				// Se o imposto não possui valor, o titulo não é gerado

				fornecedorImposto = impostoValor.getFornecedor();
				// A tax without its own financial event falls back to the note's event, so the
				// movement always carries one or the other.
				evFinanceiroImposto = (impostoValor.getEventoFinanceiro() != null ? impostoValor.getEventoFinanceiro() : notaFornecedor.getEventoFinanceiro());

				// Chama método que prepara o titulo a pagar
				final TituloPagar tituloPagar = this.criaTituloPagar(notaFornecedor, fornecedorImposto);

				// The financial parameter is read and checked for every tax. A missing parameter
				// or carrier aborts the whole generation, including titles already assembled in
				// this call, because nothing is persisted here.
				final ParametroFinanceiro parametroFinanceiro = this.parametroFinanceiroBO.getThrowingException(tituloPagar.getEmpresa().getCdEmpresa());

				this.validaParametroFinanceiro(parametroFinanceiro);

				txObservacao = "NF:" + notaFornecedor.getNrNotaFiscalFornecedor() + " Imposto:" + impostoValor.getImposto().getNmImposto();

				final TituloParcelaPagar tituloParcelaPagar = this.criaTituloParcelaPagar(tituloPagar, parametroFinanceiro, indiceEmpresa, txObservacao);

				tituloParcelaPagar.setVlTitulo(impostoValor.getValor());

				// Converte o valor da parcela para o indexador de cada
				// indice
				for (final TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
					// Each indexer stores the parcel value converted from the note's index to that
					// indexer's index at the note's issue date. This requires setVlTitulo to have
					// run just above. Moving this conversion earlier would convert the zero that
					// criaTituloParcelaPagarIdx sets.
					idx.setVlTitulo(this.indiceEconomicoBO
							.converteValor(notaFornecedor.getDtEmissao(), indiceEmpresa, indice, idx.getParametroIndexador().getIndiceEconomico(), tituloParcelaPagar.getVlTitulo()));
				}

				// Adicionar a parcela a lista de parcelas do titulo
				tituloPagar.getTitulosParcelasPagar().add(tituloParcelaPagar);

				final MovimentoFornecedor movimentoFornecedor = this.criaMovimentoFornecedorNotaEntrada(tituloParcelaPagar, evFinanceiroImposto);
				// The movement is flagged as posted, while the title itself is created with
				// DmLancamentoEfetivado "N" in criaTituloPagar.
				movimentoFornecedor.setDmLancamentoEfetivado("S");

				tituloParcelaPagar.getMovimentosFornecedores().add(movimentoFornecedor);

				final TituloNotaFornecedor tituloNotaFornecedor = new TituloNotaFornecedor();
				tituloNotaFornecedor.setNotaFornecedor(notaFornecedor);
				tituloNotaFornecedor.setTituloPagar(tituloPagar);
				tituloNotaFornecedor.setUsuarioStamp(tituloPagar.getUsuarioStamp());

				listTituloNofos.add(tituloNotaFornecedor);

			}
		}
		return listTituloNofos;
	}

	protected void validaParametroFinanceiro(final ParametroFinanceiro parametroFinanceiro) {
		if (parametroFinanceiro == null) {
			throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA"));
		}

		if (parametroFinanceiro.getPortador() == null) {
			throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_FINANCEIRO") + ": " + DefaultMessages.get("PORTADOR") + " -> " + DefaultMessages.get("NAO_CADASTRADO"));
		}

	}

	protected TituloParcelaPagar criaTituloParcelaPagar(final TituloPagar tituloPagar, final ParametroFinanceiro parametroFinanceiro, final IndiceEconomico indiceEmpresa, final String txObservacao)
			throws AntaraException {
		final TituloParcelaPagar tituloParcelaPagar = new TituloParcelaPagar();
		tituloParcelaPagar.setDmBloqueado("N");
		tituloParcelaPagar.setDmDebitoEmConta("N");
		tituloParcelaPagar.setDmLancamentoEfetivado("S");
		tituloParcelaPagar.setDmSituacao("0");
		tituloParcelaPagar.setDmTipoContaBancaria("C");
		tituloParcelaPagar.setDmVendor("N");
		tituloParcelaPagar.setDmConvertido("N");
		// With automatic acceptance, the parcel is a duplicate accepted today. Otherwise it stays
		// a plain note with no acceptance date.
		if ("S".equals(parametroFinanceiro.getDmAceiteAutomatico())) {
			tituloParcelaPagar.setDmNotaDuplicata("D"); // Duplicata
			tituloParcelaPagar.setDtAceite(new LocalDate());
		} else {
			tituloParcelaPagar.setDmNotaDuplicata("N");
			tituloParcelaPagar.setDtAceite(null);
		}
		tituloParcelaPagar.setDtEntrada(tituloPagar.getDtEmissao());
		// A single parcel is due on the issue date. The expected payment date moves to the next
		// business day for the company, so a weekend issue date is paid on the following business
		// day.
		tituloParcelaPagar.setDtVencimento(tituloPagar.getDtEmissao());
		tituloParcelaPagar.setDtPrevistaPagamento(this.calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaPagar.getDtVencimento(), tituloPagar.getEmpresa()));
		tituloParcelaPagar.setDtProcessamento(new LocalDate());
		tituloParcelaPagar.setPortador(parametroFinanceiro.getPortador());
		tituloParcelaPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloParcelaPagar.setNrParcela("1");

		tituloParcelaPagar.setUsuarioStamp(tituloPagar.getUsuarioStamp());

		tituloParcelaPagar.setVlDescontoAcrescimo(new Double(0d));
		tituloParcelaPagar.setVlImposto(new Double(0d));
		tituloParcelaPagar.setVlPago(new Double(0d));
		tituloParcelaPagar.setVlRetencao(new Double(0d));

		tituloParcelaPagar.setTituloPagar(tituloPagar);

		// The parcel's own rate is 1 because its value is kept in the title's currency. The
		// per-indexer rates are held in TituloParcelaPagarIdx.
		tituloParcelaPagar.setVlIndEconomico(new Double(1d));

		tituloParcelaPagar.setTxObservacao(txObservacao);

		// The indexers take the title's issue date, so the rates match the date used for due date
		// and entry.
		final List<TituloParcelaPagarIdx> titulosParcelasPagarIdx = this.criaTituloParcelaPagarIdx(tituloPagar.getEmpresa(), tituloPagar.getDtEmissao(), indiceEmpresa);

		for (final TituloParcelaPagarIdx tituloParcelaPagarIdx : titulosParcelasPagarIdx) {
			tituloParcelaPagarIdx.setTituloParcelaPagar(tituloParcelaPagar);
			tituloParcelaPagarIdx.setUsuarioStamp(tituloPagar.getUsuarioStamp());
		}

		tituloParcelaPagar.setTitulosParcelasPagarIdx(titulosParcelasPagarIdx);

		tituloParcelaPagar.setMovimentosFornecedores(new ArrayList<MovimentoFornecedor>());

		return tituloParcelaPagar;
	}

	protected TituloPagar criaTituloPagar(final NotaFornecedor notaFornecedor, final Pessoa fornecedorImposto) {
		final TituloPagar tituloPagar = new TituloPagar();
		tituloPagar.setNrSerieTituloFornecedor(notaFornecedor.getNrSerieFornecedor()); // Campo
																																										// chave
		tituloPagar.setEmpresa(notaFornecedor.getEmpresa()); // Campo chave
		tituloPagar.setCredor(fornecedorImposto); // Campo chave
		tituloPagar.setNrTituloFornecedor(notaFornecedor.getNrNotaFiscal()); // Campo
																																					// chave
		tituloPagar.setDtEmissao(notaFornecedor.getDtRecebimento());

		// Se já existe um título com os dados do título_pagar
		// então é necessário gerar uma nova série para a chave do título com os
		// dados anteriores
		int i = 1;
		// Each probe with an existing key replaces the series with the next counter value: "1",
		// "2", and so on. The number from the note is dropped after the first clash. The loop ends
		// only when queryByExample finds no title matching the example. Every probe is a database
		// query, so many titles sharing the same note number, company and creditor cost one query
		// per step.
		while (this.verificaUKTituloPagar(tituloPagar)) {
			tituloPagar.setNrSerieTituloFornecedor(i++ + "");
		}

		// Campos decorrentes que não são campos chave
		tituloPagar.setFornecedor(fornecedorImposto);
		tituloPagar.setDmLancamentoEfetivado("N");
		tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloPagar.setDmNotaLiberada("N");
		tituloPagar.setIndiceEconomico(notaFornecedor.getIndiceEconomico());
		tituloPagar.setDmTipoMoeda(notaFornecedor.getDmTipoMoeda());
		tituloPagar.setDmAdiantamento("N");
		tituloPagar.setUsuarioStamp(notaFornecedor.getUsuarioStamp());

		tituloPagar.setTitulosNotasFornecedores(new ArrayList<TituloNotaFornecedor>());
		tituloPagar.setTitulosParcelasPagar(new HibernateListModelWrapper<TituloParcelaPagar>(new ArrayList<TituloParcelaPagar>()));
		return tituloPagar;
	}

	/**
	 * Verifica se existe um titulo a pagar já cadastrado
	 */
	private boolean verificaUKTituloPagar(final TituloPagar tituloPagar) {
		// The title under construction is used as the example. Only the fields already set count:
		// series, company, creditor, number and issue date.
		final List<TituloPagar> result = dao.queryByExample(TituloPagar.class, tituloPagar);
		return (result != null) && (result.size() > 0);
	}

	/**
	 * Cria os indexadores da parcela do titulo a pagar
	 */
	protected List<TituloParcelaPagarIdx> criaTituloParcelaPagarIdx(final Empresa empresa, final LocalDate date, final IndiceEconomico indiceEmpresa) throws AntaraException {
		final ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		final List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);

		List<TituloParcelaPagarIdx> result = null;
		// If the indexer parameter list is null, this returns null rather than an empty list. The
		// caller in criaTituloParcelaPagar stores whatever comes back. The loop over
		// getTitulosParcelasPagarIdx in criaTituloPagarImposto then has nothing to iterate if the
		// list is null.
		if (list != null) {
			result = new ArrayList<TituloParcelaPagarIdx>();
			for (final ParametroIndexador parametroIndexador : list) {
				final TituloParcelaPagarIdx tituloParcelaPagarIdx = new TituloParcelaPagarIdx();
				tituloParcelaPagarIdx.setParametroIndexador(parametroIndexador);

				// Verifica o índice econômico para atualizar o valor do valor
				// da empresa
				final ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(date);
				id.setIndiceEconomico(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1.0);
				// The company's own index is the base currency, so its rate stays at 1.0. Any
				// other index reads its quotation for the title's issue date. The lookup is
				// dereferenced directly, so a missing quotation for that date fails here before
				// the parcel is built.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
				}
				tituloParcelaPagarIdx.setVlIndEconomico(vlIndEconomico);

				tituloParcelaPagarIdx.setVlDescontoAcrescimo(new Double(0d));
				tituloParcelaPagarIdx.setVlImposto(new Double(0d));
				tituloParcelaPagarIdx.setVlVariacaoAtiva(new Double(0d));
				tituloParcelaPagarIdx.setVlVariacaoPassiva(new Double(0d));
				tituloParcelaPagarIdx.setVlPago(new Double(0d));
				tituloParcelaPagarIdx.setVlRetencao(new Double(0d));
				tituloParcelaPagarIdx.setVlTitulo(new Double(0d));
				result.add(tituloParcelaPagarIdx);
			}
		}
		return result;
	}

	public void deletaHistoricoTitulo(final TituloPagar tituloPagar) {
		if (tituloPagar != null) {
			// Histories are matched only by the supplier's title number, not by company or
			// creditor. Titles of other suppliers that share the number are deleted as well.
			final List<HistoricoTitulo> listaHistorico = this.getHistoricoTitulos(tituloPagar.getNrTituloFornecedor());

			if (CollectionsUtil.isNotEmpty(listaHistorico)) {
				for (final HistoricoTitulo historico : listaHistorico) {
					dao.delete(historico);
				}
			}
		}
	}

	public void deletaHistoricoTitulo(final List<TituloNotaFornecedor> listaTitulos) {
		if (CollectionsUtil.isNotEmpty(listaTitulos)) {
			for (final TituloNotaFornecedor titulo : listaTitulos) {

				// In this case the note's supplier invoice number is used as the title number,
				// while criaTituloPagar builds the title number from getNrNotaFiscal. These are
				// different fields of the note.
				final List<HistoricoTitulo> listaHistorico = this.getHistoricoTitulos(titulo.getNotaFornecedor().getNrNotaFiscalFornecedor());

				if (CollectionsUtil.isNotEmpty(listaHistorico)) {
					for (final HistoricoTitulo historico : listaHistorico) {
						dao.delete(historico);
					}
				}
			}
		}
	}

	private List<HistoricoTitulo> getHistoricoTitulos(final String nrTitulo) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select hist  ");

		hql.append("from HistoricoTitulo hist  ");
		hql.append("left join hist.tituloParcelaPagar as titu ");
		hql.append("left join titu.tituloPagar as tipa ");

		// The "1=1" keeps every following condition written as "and ...". Because the where clause
		// filters on tipa, the left joins act as inner joins.
		hql.append("where 1=1  ");
		hql.append("and tipa.nrTituloFornecedor = ? ");

		return dao.query(hql.toString(), nrTitulo);
	}

	/**
	 * Retorna o último histórico da parcela do título
	 */
	public HistoricoTitulo getParcelaTitulo(final Integer idTitulo) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select hiti ");
		hql.append("from HistoricoTitulo hiti ");
		// The highest history id is taken as the latest entry of the parcel. When the parcel has
		// no history, the subquery is null and the result is null.
		hql.append("where hiti.idHistoricoTitulo = (select max(hiti2.idHistoricoTitulo) ");
		hql.append("				from HistoricoTitulo hiti2 ");
		hql.append("				inner join hiti2.tituloParcelaPagar as tipr2 ");
		hql.append("				where tipr2.idTituloParcelaPagar = ?) ");

		return (HistoricoTitulo) dao.uniqueResult(hql.toString(), idTitulo);
	}

	/**
	 * Busca se um determinado título é de comissão ou nao
	 */
	public boolean isComissaoPagar(final TituloPagar bean) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select count(mocp) ");
		hql.append("from MovimentoComissaoPagar as mocp ");
		hql.append("inner join mocp.tituloPagar as tipa ");
		// The stray closing parenthesis is part of the query string as it is sent to the database.
		hql.append("where tipa.idTituloPagar = ?) ");

		final Long result = (Long) dao.uniqueResult(hql.toString(), bean.getIdTituloPagar());

		// Unboxing the count throws if uniqueResult returns null.
		return (result > 0);

	}

}
