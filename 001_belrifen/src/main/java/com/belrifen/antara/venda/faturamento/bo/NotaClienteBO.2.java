package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteQueryView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

/**
 * Billing business object for customer invoices: loading invoices with their
 * related data, querying them, and generating the cash-flow entries for sales
 * commissions.
 */
public class NotaClienteBO extends BOTemplate{

	@Resource private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource private ValorFluxoBO valorFluxoBO;
	
	public NotaCliente getPaulista(Integer id) {
		NotaCliente result = dao.load(NotaCliente.class, id);
		dao.initialize(result.getTextoGeral());
		dao.initialize(result.getEspecieNotaFiscal());
		dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		if(result.getEmpresa().getCidade().getMunicipioIbge()== null) {
			throw new ApplicationException("Cidade "+result.getEmpresa().getCidade().getNmCidade()+" ("+result.getEmpresa().getCidade().getIdCidade()+") deve possuir Munic\uFFFDpio IBGE vinculado.");
		}
		dao.initialize(result.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge());
		dao.initialize(result.getEventoFinanceiro());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais());
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais().getPaisIbge());
		if(result.getPessoa().getCidade().getMunicipioIbge()== null) {
			throw new ApplicationException("Cidade "+result.getPessoa().getCidade().getNmCidade()+" ("+result.getPessoa().getCidade().getIdCidade()+") deve possuir Munic\uFFFDpio IBGE vinculado.");
		}
		dao.initialize(result.getPessoa().getCidade().getMunicipioIbge());
		dao.initialize(result.getPessoa().getCidade().getMunicipioIbge().getEstadoIbge());
		dao.initialize(result.getPessoaMotorista());		
		dao.initialize(result.getPessoa().getTelefonesPessoas());
		dao.initialize(result.getPessoa().getContatosPessoas());
		for (ContatoPessoa cope : result.getPessoa().getContatosPessoas()) {
			dao.initialize(cope);
		}
		if (result.getPessoaTransportadora()!= null) {
			dao.initialize(result.getPessoaTransportadora().getCidade());
			if(result.getPessoaTransportadora().getCidade().getMunicipioIbge()== null) {
				throw new ApplicationException("Cidade "+result.getPessoaTransportadora().getCidade().getNmCidade()+" ("+result.getPessoaTransportadora().getCidade().getIdCidade()+") deve possuir Munic\uFFFDpio IBGE vinculado.");
			}
		}
		dao.initialize(result.getNotasClientesImpostosIdx());
		dao.initialize(result.getSerieNotaFiscal());
		dao.initialize(result.getTipoFrete());
		for (NotaClienteIdx notaClienteIdx : result.getNotasClientesIdx()) {
			dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
		}
		for (ItemNotaCliente itemNotaCliente : result.getItensNotasClientes()) {
			dao.initialize(itemNotaCliente.getClassificacaoFiscal());
			if(itemNotaCliente.getProduto() != null) {
				dao.initialize(itemNotaCliente.getProduto().getClassificacaoFiscal());				
			}
			dao.initialize(itemNotaCliente.getItemNatureza().getNaturezaOperacao());
			dao.initialize(itemNotaCliente.getItensNotasClientesIdx());
			dao.initialize(itemNotaCliente.getUnidadeMedida());
			dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
			for (ItemNotaClienteIdx itemNotaClienteIdx: itemNotaCliente.getItensNotasClientesIdx()) {
				dao.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
			}
			for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itemNotaCliente.getItensNotasClientesImpostosIdx()) {
				dao.initialize(itemNotaClienteImpostoIdx.getImposto());
				dao.initialize(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}

    public List<NotaCliente> queryByExample(NotaCliente example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException{
    	List<NotaCliente> result = null;
    	if (dtInicial!= null && dtFinal != null) {
    		result = dao.queryByExample(NotaCliente.class, example, new String[]{"dtEmissao desc", "idNotaCliente"}, Restrictions.between("dtEmissao", dtInicial,  dtFinal));
    	} else {
    		result = dao.queryByExample(NotaCliente.class, example, new String[]{"dtEmissao desc", "idNotaCliente"}, Restrictions.eq("empresa",example.getEmpresa()));
    	}
    	Iterator<NotaCliente> iterator = result.iterator();
    	while (iterator.hasNext()) {
    		NotaCliente notaCliente = iterator.next();
			if("C".equals(notaCliente.getDmTipoNota()) && notaCliente.getNrNotaFiscalCliente() == null) {
				iterator.remove();
			} else {
				dao.initialize(notaCliente.getPessoa());
				dao.initialize(notaCliente.getPessoaTransportadora());
				dao.initialize(notaCliente.getSerieNotaFiscal());
				dao.initialize(notaCliente.getEspecieNotaFiscal());
				dao.initialize(notaCliente.getTextoGeral());
				for (ItemNotaCliente itnc : notaCliente.getItensNotasClientes()) {
					dao.initialize(itnc.getProduto());
					for (ProdutoEmpresa prodemp : itnc.getProduto().getProdutosEmpresas()) {
						dao.initialize(prodemp);
					}
				}
			}
		}

        return result;
    }

    public List<NotaClienteQueryView> queryByExampleView(NotaCliente example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException{
    	if (dtInicial!= null && dtFinal != null) {
    		example.setDtEmissao(null);
    	}
		Map<String, Object> params = new HashMap<>();

		StringBuffer hql = new StringBuffer("");

		hql.append("select nocl.idNotaCliente as idNotaCliente ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,senf.nrSerie as nrSerie ");
		hql.append("      ,esnf.nmAbreviatura as nmEspecieNotaFiscal ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,nocl.dtEmissao as dtEmissao ");
		hql.append("      ,nocl.usuarioStamp as usuarioStamp ");
		hql.append("      ,nocl.dataStamp as dataStamp ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.serieNotaFiscal as senf ");
		hql.append("inner join nocl.especieNotaFiscal as esnf ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append(dao.createWhereNamed(NotaCliente.class, example, "nocl", params));

    	if (dtInicial!= null && dtFinal != null) {
			hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal "); 
			params.put("dtInicial", dtInicial);
			params.put("dtFinal", dtFinal);
        }

		hql.append("  and nocl.idNotaCliente not in ( ");
		hql.append("         select nocl1.idNotaCliente ");
		hql.append("         from NotaCliente nocl1 ");
		hql.append(dao.createWhereNamed(NotaCliente.class, example, "nocl1", params));
		
    	if (dtInicial!= null && dtFinal != null) {
			hql.append("  and nocl1.dtEmissao between :dtInicial and :dtFinal ");
        }

        hql.append("         and (nocl1.dmTipoNota = 'C' and nocl1.nrNotaFiscalCliente is not null)) ");
		hql.append("order by nocl.dtEmissao desc, nocl.idNotaCliente ");


        List<NotaClienteQueryView> result = dao.namedQuery(NotaClienteQueryView.class, hql.toString(), params);

        return result;
    }

	public List<NotaCliente>queryByExampleComplementar(final NotaComplementarFilter filter) throws AntaraException{
		List<Object> params = new ArrayList<Object>();
		List<NotaCliente> result = null;

		HQLBuilder builder = new HQLBuilder();
		
		builder.append("select nocl ");
		builder.append("from NotaCliente nocl ");
		builder.append(dao.createWhere(NotaCliente.class, filter.getNotaClienteExample(), "nocl", params));

		if (filter.filterByPeriod()) {
			builder.append(" and nocl.dtEmissao between ? ");
			params.add(filter.getDataInicial());
			builder.append(" and ? ");
			params.add(filter.getDataFinal());
		}
		if (filter.filterByReference()) {
			if (ModeloDocumento.isNFe(filter.getNotaRefenciada().getSerieNotaFiscal().getEspecieNotaFiscal().getModeloDocumento())) {
				builder.append(" and exists(select 1 ");
					builder.append(" from NotaCliente n ");
					builder.append(" inner join n.informacoesComplementaresNotaFiscal inco ");
					builder.append(" inner join inco.listaDocumentosFiscaisReferenciados dofi ");
					builder.append(" where n = nocl and dofi.notaFiscal = ?)");
					params.add(filter.getNotaRefenciada().getNotaFiscalSaida());
			} else {
				builder.append(" and exists(select 1 ");
				builder.append(" from NotaCliente n ");
				builder.append(" inner join n.informacoesComplementaresNotaFiscal inco ");
				builder.append(" inner join inco.listaDocumentosFiscaisReferenciados dofi ");
				builder.append(" where n = nocl and dofi.cnpjEmitente = ?");
				params.add(filter.getNotaRefenciada().getEmpresa().getNrCnpjCpf());
				builder.append(" and dofi.serieDocFiscal = ? ");
				params.add(filter.getNotaRefenciada().getSerieNotaFiscal() == null ? "0" : filter.getNotaRefenciada().getSerieNotaFiscal().getNrSerie());
				builder.append(" and dofi.dataDocumento = ? ");
				params.add(filter.getNotaRefenciada().getDtEmissao());
				builder.append(" and dofi.numeroDocFiscal = ? ");
				params.add(filter.getNotaRefenciada().getNrNotaFiscalCliente());
				builder.append(" and dofi.estadoIbge = ? ) ");
				params.add(filter.getNotaRefenciada().getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge());
			}
		}

		builder.append(" order by nocl.dtEmissao desc, nocl.idNotaCliente");
		result = dao.query(builder.toString(), params.toArray());

		for (NotaCliente notaCliente : result) {
			dao.initialize(notaCliente.getPessoa());
			dao.initialize(notaCliente.getPessoaTransportadora());
			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getEspecieNotaFiscal());
		}
		return result;
	}

	private void verificaTitulo(TituloReceber tituloReceber, NotaCliente notaCliente) throws AntaraException {
		for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
			for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
				if (movimentoCliente.getMovimentosClientesComissoes() != null && movimentoCliente.getMovimentosClientesComissoes().size() > 0) {
					for (MovimentoClienteComissao mvtoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {
						ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(tituloReceber.getEmpresa().getCdEmpresa());
						if (parametroFinanceiro==null){
							throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA", true);
						}
						if (!SimNao.NAO.equals(parametroFinanceiro.getDmGeraTituloComissao())) {
							geraTituloPagarComissao(tituloReceber, notaCliente, tituloParcelaReceber, mvtoClienteComissao, parametroFinanceiro);								
						}
						if (mvtoClienteComissao.getMovimentosComissoesFluxos() != null && mvtoClienteComissao.getMovimentosComissoesFluxos().size() > 0 && !SimNao.NAO.equals(parametroFinanceiro.getDmGeraFluxoComissao())) {
							geraFluxoComissao(tituloReceber, notaCliente, tituloParcelaReceber, movimentoCliente, mvtoClienteComissao, parametroFinanceiro);
						}
					}
				}
			}
		}
	}

	private void geraFluxoComissao(TituloReceber tituloReceber, NotaCliente notaCliente,	TituloParcelaReceber tituloParcelaReceber, 
			MovimentoCliente movimentoCliente,MovimentoClienteComissao mvtoClienteComissao, ParametroFinanceiro parametroFinanceiro){
		//Seção responsável por criar o fluxo da comissão
		if(parametroFinanceiro.getEventoFinancComissaoI() == null) {
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VERIFICAR_CAMPO_X_PROGRAMA_Y"), 
					new String[] { DefaultMessages.get("INCLUSAO_COMISSAO"), DefaultMessages.get("PARAMETRO_FINANCEIRO") }));
		}
		List<ValorFluxoIdx> valoresFluxosIdx = new ArrayList<ValorFluxoIdx>();
		for (MovimentoComissaoFluxo mvtoComissaoFluxo : mvtoClienteComissao.getMovimentosComissoesFluxos()) {
			LocalDate dtVencimento = mvtoComissaoFluxo.getMovimentoClienteComissao().getMovimentoCliente().getTituloParcelaReceber().getDtVencimento();
			dtVencimento = DateUtils.retornaProximoDia10MesSeguinteLocalDate(dtVencimento);				
			ValorFluxo valorFluxo = null;
			if(mvtoComissaoFluxo.getValorFluxo() == null) {
				valorFluxo = new ValorFluxo();
				List<MovimentoComissaoFluxo> movimentosComissoesFluxos = new ArrayList<MovimentoComissaoFluxo>();
				movimentosComissoesFluxos.add(mvtoComissaoFluxo);
				valorFluxo.setMovimentosComissoesFluxos(movimentosComissoesFluxos);
				valoresFluxosIdx = valorFluxoBO.createValorFluxoIdx(tituloReceber.getEmpresa(), tituloReceber.getDtEmissao());
				valorFluxo.setDmLancamentoEfetivado("N");
				valorFluxo.setDmSituacao("0");
				valorFluxo.setDmTipoMoeda(tituloReceber.getDmTipoMoeda());
				if(parametroFinanceiro.getEventoFinancComissaoI() == null) {
					throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VERIFICAR_CAMPO_X_PROGRAMA_Y"), 
							new String[] { "INCLUSAO_COMISSAO", "PARAMETRO_FINANCEIRO" }));
				}
				valorFluxo.setDmTipoValorFluxo("C".equals(parametroFinanceiro.getEventoFinancComissaoI().getDmLancamentoDiarioAux())?"D":"R");
				valorFluxo.setEmpresa(tituloReceber.getEmpresa());
				valorFluxo.setIndiceEconomico(tituloReceber.getIndiceEconomico());
				valorFluxo.setNrDocumento((parametroFinanceiro.getTxPrefixoProjComissao()==null?"":parametroFinanceiro.getTxPrefixoProjComissao())+
										 tituloReceber.getNrTituloReceber()+tituloParcelaReceber.getNrParcelaReceber());
				valorFluxo.setPessoa(mvtoClienteComissao.getRepresentante());
				if(parametroFinanceiro.getEventoFinancComissaoI() != null) {
					valorFluxo.setContaFluxo(parametroFinanceiro.getEventoFinancComissaoI().getContaFluxoDestino());	
				}
				valorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
				valorFluxo.setVlConfirmado(new Double(0));
				valorFluxo.setVlIndEconomico(movimentoCliente.getVlIndEconomico());
				valorFluxo.setVlPago(new Double(0));
				valorFluxo.setVlPrevisto(mvtoClienteComissao.getVlComissao());
				valorFluxo.setUsuarioStamp(tituloReceber.getUsuarioStamp());
				
			} else {
				valorFluxo = mvtoComissaoFluxo.getValorFluxo();
				valoresFluxosIdx = valorFluxo.getValoresFluxosIdx();
			}
			valorFluxo.setDtEntrada(tituloReceber.getDtEmissao());
			valorFluxo.setDtPrevisto(dtVencimento);
			
			for (ValorFluxoIdx valorFluxoIdx : valoresFluxosIdx) {
				valorFluxoIdx.setValorFluxo(valorFluxo);
				valorFluxoIdx.setUsuarioStamp(tituloReceber.getUsuarioStamp());
				valorFluxoIdx.setVlIndEconomico(notaCliente.getNotaClienteIdx(valorFluxoIdx.getParametroIndexador().getIndiceEconomico()).getVlIndEconomico());
				valorFluxoIdx.setVlPrevisto(new Double(valorFluxo.getVlPrevisto().doubleValue() / valorFluxoIdx.getVlIndEconomico().doubleValue()));
			}
			valorFluxo.setValoresFluxosIdx(valoresFluxosIdx);
			if(valorFluxo.getMovimentosValoresFluxos() == null) {
				valorFluxo.setMovimentosValoresFluxos(
								new ArrayList<>()
						);
			}
			valorFluxo.getMovimentosValoresFluxos().add(
					valorFluxoBO.createMovimentoValorFluxo(valorFluxo, parametroFinanceiro.getEventoFinancComissaoI(), "D"));
			mvtoComissaoFluxo.setValorFluxo(valorFluxo);
			try{
				dao.save(valorFluxo);
			}catch (Exception e) {
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				e.printStackTrace(printWriter);
				String msg = stringWriter.toString();
				throw new SystemException("Erro ao salvar Valor fluxo\n"+msg, e);
			}
		}
		//FIM Seção responsável por criar o fluxo da comissão
	}

}
