package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.lookup.compartilhado.LookupParameter;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class NotaFornecedorBO extends BOTemplate{

	@Resource
	private SerieNotaFiscalBO serieNotaFiscalBO;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	private List<NotaFornecedor> pesquisaNotaFornSemIdx(PesquisaNotaFiscalItem pesquisaNotaForn) throws AntaraException{
		List<Object> params = new ArrayList<Object>();

		//Montando Query
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo ") ;
		hql.append("from NotaFornecedor as nofo ") ;
		hql.append("inner join nofo.empresa as empr ") ;
		hql.append("inner join nofo.emitente as emit ") ;
		hql.append("left join nofo.notasFornecedoresIdx as idxs ") ;
		// The left join with an "is null" test keeps only notes that have no index rows.
		hql.append("where idxs is null ") ;

		// Only the start date is checked, so a set start date with a null end date still binds
		// null as the upper bound.
		if ((pesquisaNotaForn.getDtEmissaoInicial() != null) && (!"".equals(pesquisaNotaForn.getDtEmissaoInicial()))){
			hql.append(" and nofo.dtEmissao between ? and ? ") ;
			params.add(pesquisaNotaForn.getDtEmissaoInicial());
			params.add(pesquisaNotaForn.getDtEmissaoFinal());
		}

		if ((pesquisaNotaForn.getNrNotaFiscal() != null) && (!"".equals(pesquisaNotaForn.getNrNotaFiscal()))){
			hql.append(" and nofo.nrNotaFiscalFornecedor = ? ") ;
			params.add(pesquisaNotaForn.getNrNotaFiscal()) ;
		}

		if ((pesquisaNotaForn.getNrSerieNotaFiscal() != null) && (!"".equals(pesquisaNotaForn.getNrSerieNotaFiscal()))){
			hql.append(" and nofo.nrSerieFornecedor = ? ") ;
			params.add(pesquisaNotaForn.getNrSerieNotaFiscal()) ;
		}

		if ((pesquisaNotaForn.getDmNotaLiberada() != null) && (!"".equals(pesquisaNotaForn.getDmNotaLiberada()))){
			hql.append(" and nofo.dmNotaLiberada = ? ") ;
			params.add(pesquisaNotaForn.getDmNotaLiberada()) ;
		}

		if ((pesquisaNotaForn.getDmSituacaoFornecedor() != null) && (!"".equals(pesquisaNotaForn.getDmSituacaoFornecedor()))){
			hql.append(" and nofo.dmSituacao = ? ") ;
			params.add(pesquisaNotaForn.getDmSituacaoFornecedor()) ;
		}

		// Comparing an entity with an empty string is always unequal, so in effect only the null
		// test applies here.
		if ((pesquisaNotaForn.getEmpresa() != null) && (!"".equals(pesquisaNotaForn.getEmpresa()))){
			hql.append(" and nofo.empresa.cdEmpresa = ? ") ;
			params.add(pesquisaNotaForn.getEmpresa().getCdEmpresa());

		}

		if ((pesquisaNotaForn.getPessoaFornecedor() != null) && (!"".equals(pesquisaNotaForn.getPessoaFornecedor()))){
			// A supplier with no code adds no filter rather than filtering on null.
			if (pesquisaNotaForn.getPessoaFornecedor().getCdPessoa() != null){
				hql.append(" and emit.cdPessoa = ? ") ;
				params.add(pesquisaNotaForn.getPessoaFornecedor().getCdPessoa()) ;
			}
		}

		List<NotaFornecedor> result = null ;

		//Executando a Consulta
		result = (List ) dao.query(hql.toString(), params.toArray());

		return result;

	}

	public List<MovimentoEstoqueNotaFiscal> retornaMovimentosEstoqueNotaFornecedor(NotaFornecedor notaFornecedor){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select menf  ");
		hql.append(" from MovimentoEstoqueNotaFiscal as menf ");
		hql.append(" inner join menf.itemNotaFornecedor as itnf ");
		hql.append(" inner join itnf.notaFornecedor as nofo ");
		hql.append(" inner join fetch menf.movimentoEstoque as moes ");
		hql.append(" where 1=1 ");

		hql.append(" and nofo.idNotaFornecedor = ? " ) ; params.add(notaFornecedor.getIdNotaFornecedor());

		return (List<MovimentoEstoqueNotaFiscal>) dao.query(hql.toString(), params.toArray());
	}

	public Boolean isNotaImportacao(Integer idNotaFornecedor){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select naop.cdNaturezaOperacao ");
		hql.append(" from ItemNotaFornecedor as itnf ");
		hql.append(" inner join itnf.notaFornecedor as nofo ");
		hql.append(" inner join itnf.itemNaturezaOperacao as itno ");
		hql.append(" inner join itno.naturezaOperacao as naop ");
		hql.append(" where nofo.idNotaFornecedor = ? " ) ; params.add(idNotaFornecedor);

		List<Integer> result = (List) dao.query(hql.toString(), params.toArray());

		for(Integer obj : result){
			// The nature-of-operation code is divided by 1000 and only the leading digit is
			// tested, so codes 3000 to 3999 count as an import; one such item anywhere in the note
			// is enough to return true.
			if (obj.intValue() / 1000 == 3){
				return true;
			}
		}

		return false;
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaFornecedor saveNFe(NotaFornecedor notaFornecedor, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa){
		try {
			// The pre-entry validation runs before any change to the note, so a rejected note is
			// left as it came in.
			sistemaOrigemPreLancamentoService.validaPreLancamentoParaImpressao(getOrigemPreLancamento(notaFornecedor));

			// When the carrier is the same person as the issuer, the same object is set on both so
			// the session holds only one instance of that person.
			if (notaFornecedor.getPessoaTransportadora() != null){
				if (notaFornecedor.getPessoa().getCdPessoa().intValue() == notaFornecedor.getPessoaTransportadora().getCdPessoa().intValue()){
					notaFornecedor.setTransportador(notaFornecedor.getPessoa());
				}
			}

			// The complement pointing back to the issuer is relinked to the same instance for the
			// same reason.
			if (notaFornecedor.getPessoa().getComplementoPessoa() != null){
				if (notaFornecedor.getPessoa().getComplementoPessoa().getPessoa() != null){
					if (notaFornecedor.getPessoa().getCdPessoa().intValue() == notaFornecedor.getPessoa().getComplementoPessoa().getPessoa().getCdPessoa().intValue()){
						notaFornecedor.getPessoa().getComplementoPessoa().setPessoa(notaFornecedor.getPessoa());
					}
				}
			}

			// Numbering only happens for a typed NF-e that still has no access key; once a key
			// exists the number and series are left untouched.
			if ((notaFornecedor.getNotaFiscalEntrada().getSituacaoNFe() == SituacaoNFe.DIGITADA) && ((notaFornecedor.getNotaFiscalEntrada().getChaveNFe() == null) || (notaFornecedor.getNotaFiscalEntrada().getChaveNFe().isEmpty()))){
				numeraNFe(notaFornecedor);
			}

			notaFornecedor.setDtEmissao(dtEmissao);

			//Consolida a Sessao, nos movimentos e nos itens da nota.
			dao.flush();

			//Salvando a NotaFiscal...
			this.saveNotaFornecedor(notaFornecedor) ;

			return notaFornecedor ;

		} catch (AntaraException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SystemException(e);
		}
	}

	/**
	 * Raises a business rule error naming the note and series when the accounting service returns
	 * any non-empty message; a null or empty message means the check passed.
	 */
	private void verificaContabilidade(NotaFornecedor notaFornecedor) {
		String validaContabilidade = sistemaOrigemPreLancamentoService.validaOrigemEfetivadaNotaCliente(notaFornecedor.getIdNotaFornecedor(), notaFornecedor.getIndiceEconomico());
		if ((validaContabilidade != null) && (!"".equals(validaContabilidade))){
			String txErro = DefaultMessages.get("NOTA") + ": " + notaFornecedor.getIdNotaFornecedor();
			if(notaFornecedor.getNrSerieFornecedor() != null){
				txErro += (DefaultMessages.get("SERIE") +  ": " + notaFornecedor.getNrSerieFornecedor());
			}
			txErro += (" " + validaContabilidade);
			throw new BusinessRuleException(txErro, false);
		}
	}

	/**
	 * Returns the origin of the first item that has one, or null when no item has an origin or the
	 * note has no items.
	 */
	private OrigemPreLancamento getOrigemPreLancamento(
			NotaFornecedor notaFornecedor) {
		for(ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()){
			if(itemNotaFornecedor.getOrigemPreLancamento() != null){
				return itemNotaFornecedor.getOrigemPreLancamento();}
		}
		return null;
	}

	/**
	 * Sets the note to situation "1", looks up an active series of type N matching company,
	 * document model and current series, and takes the first match; with no match a business rule
	 * error is thrown.
	 */
	private void numeraNFe(NotaFornecedor notaFornecedor) {
		notaFornecedor.setDmSituacao("1");
		HashMap<LookupParameter, Object> parameters = new HashMap<LookupParameter, Object>();
		parameters.put(new LookupParameter("tipoNotaFiscal", false), "N");
		parameters.put(new LookupParameter("empresa", false), notaFornecedor.getEmpresa());
		parameters.put(new LookupParameter("ativo", false), "S");
		parameters.put(new LookupParameter("situacao", false), "A");
		parameters.put(new LookupParameter("modeloDocumento", false), notaFornecedor.getEspecieNotaFiscal().getModeloDocumento());
		parameters.put(new LookupParameter("nrSerie", false), notaFornecedor.getNrSerieFornecedor());
		LookupContext context = new LookupContext(parameters, null, null);
		List<SerieNotaFiscal> series = serieNotaFiscalBO.lookupQuery(context);
		if ((series != null) && (series.size() != 0)){
			SerieNotaFiscal serieNotaFiscal = series.get(0);
			// The number before renumbering is kept so the accounting pre-entry histories below
			// can swap it for the new one.
			String nrNotaAntigo = "";
			nrNotaAntigo = notaFornecedor.getNrNotaFiscalFornecedor();
			NotaFiscalEntrada nfe = notaFornecedor.getNotaFiscalEntrada();
			// A redigitated NF-e keeps its existing number; only the series is taken from the
			// lookup.
			if ((nfe != null) && (nfe.getSituacaoNFe() != SituacaoNFe.REDIGITADA)){
				String novoNumero = serieNotaFiscalBO.getNumeracaoDisponivel(serieNotaFiscal).toString();
				notaFornecedor.setNrNotaFiscalFornecedor(novoNumero);
			}
			notaFornecedor.setNrSerieFornecedor(serieNotaFiscal.getNrSerie());
			if (notaFornecedor.getNotaFiscalEntrada() != null){
				notaFornecedor.getNotaFiscalEntrada().setNrSerieNotaFiscal(serieNotaFiscal.getNrSerie());
				dao.save(notaFornecedor.getNotaFiscalEntrada());
			}
			// The uniqueness check runs after the new number and series are set, so it tests the
			// values that will be saved, and it runs before the series is saved so a duplicate
			// aborts without storing the series.
			if(verificaUnicidadeLiberacao(notaFornecedor, notaFornecedor.getIdNotaFornecedor())){
				throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);	
			}
			// The series is saved after the number was taken from it, so the next call sees its
			// updated state.
			dao.save(serieNotaFiscal);
			// The fiscal book entries and their items must carry the same number and series as the
			// note, otherwise they drift apart after renumbering.
			for(NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()){
				notaEntradaEscrita.setNrNotaFiscalFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
				notaEntradaEscrita.setNrSerieFornecedor(serieNotaFiscal.getNrSerie());
				for(ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()){
					itemEntradaEscrita.setNrNotaFiscalFornecedor(notaFornecedor.getNrNotaFiscalFornecedor().toString());
				}

			}
			// Only the pre-entry origin of the first item is rewritten; getOrigemPreLancamento
			// instead returns the first item that has any origin.
			if ((notaFornecedor.getItensNotasFornecedores().size() >= 1) && 
					(((ItemNotaFornecedor)notaFornecedor.getItensNotasFornecedores().get(0)).getOrigemPreLancamento() != null)) {
				OrigemPreLancamento origem = ((ItemNotaFornecedor)notaFornecedor.getItensNotasFornecedores().get(0)).getOrigemPreLancamento();
				for (PreLancamentoContabil preLancamento : origem.getPreLancamentosContabeis()){
					if (preLancamento.getTxHistorico() != null){
						// The old number is matched with a leading space so that only whole
						// occurrences after a blank in the history text are replaced; the old
						// number is used as a regular expression pattern by replaceAll.
						preLancamento.setTxHistorico(preLancamento.getTxHistorico().replaceAll(" " + nrNotaAntigo, " " + notaFornecedor.getNrNotaFiscalFornecedor()));
					}
				}
			}
			// Payable titles take the supplier title number from the note number, so they follow
			// the renumbering too.
			for(TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()){
				tituloNotaFornecedor.getTituloPagar().setNrTituloFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
			}
		} else {
			throw new BusinessRuleException(getTranslation("SERIE_NOTA_FISCAL") +  ": " + getTranslation("NAO_ENCONTRADA"));
		}
	}

	public NotaFornecedor getNotasDevolucao(List<Integer> idsItensNotaCliente){
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct(nofo) "); 
		hql.append("from ItemNotaFiscalFornecedorCliente as infc ");
		hql.append("inner join infc.itemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente as nocl "); 
		hql.append("inner join infc.itemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo "); 
		// The given list is bound against note ids, and a unique result is expected, so more than
		// one distinct note raises an error from the query.
		hql.append("where nofo.idNotaFornecedor in(:idsNotas) "); 

		params.put("idsNotas", idsItensNotaCliente);

		return (NotaFornecedor) dao.uniqueNamedQuery(NotaFornecedor.class,hql.toString(), params);
	}

	public NotaFornecedor getNotaFornecedorSemInitialize(Integer idNotaFiscal){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nofo  ");
		hql.append(" from NotaFornecedor nofo ");
		hql.append(" left join fetch nofo.notaFiscalEntrada nofe");
		hql.append(" left join fetch nofo.indiceEconomico inec");
		hql.append(" where 1=1 ");

		// The where clause on the left-joined NF-e makes it act as an inner join, so notes without
		// an NF-e are never returned.
		hql.append(" and nofe.idNotaFiscal = ? " ) ; params.add(idNotaFiscal);

		return (NotaFornecedor) dao.uniqueResult(hql.toString(), params.toArray());
	}

	public List<TituloPagar> getTitulosPagarApartirNotaFiscal(Integer idNotaFiscal){
		StringBuffer hql = new StringBuffer();
		hql.append("select tipa ");
		hql.append("from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosNotasFornecedores as tinf ");
		hql.append("inner join tinf.notaFornecedor as nofo ");
		hql.append("inner join nofo.notaFiscalEntrada nfen ");
		hql.append("where nfen.idNotaFiscal = ? ") ;

		return (List<TituloPagar>) dao.query(hql.toString(), idNotaFiscal);
	}

}
