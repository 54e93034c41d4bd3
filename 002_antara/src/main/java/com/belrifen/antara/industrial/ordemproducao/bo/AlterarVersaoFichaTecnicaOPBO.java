/*
 * Checks whether a production order already has dependent records, and switches the order to
 * another FtEspessuraItem before unscheduling it. avaliaOP runs four HQL counts (weighings,
 * reports, open reports, mixtures) and three existence checks from injected DAOs and BOs. It turns
 * each result into a boolean flag on an AlterarVersaoFichaTecnicaOpDTO. alteraVersaoFichaTecnica
 * runs in one transaction: it loads the order and the selected item, remembers the order's current
 * item, and reconfigures the order with its company's parameters. It then unschedules the order's
 * scheduling entries with a log record and saves the order. An email goes out only when scheduling
 * entries were found.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoAcaoProgramacaoProducaoEnum;
import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AlterarVersaoFichaTecnicaOpDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.EnviaEmailAtualizarFTdaPreOPService;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AlterarVersaoFichaTecnicaOPBO {
	
	@Resource
	private OrdemProducaoBO ordemProducaoBO;
	
	@Resource
	private DaoManager dao;
	
	@Resource(name="encerramentoOPDAOImpl")
	private EncerramentoOPDAO encerramentoOPDAO;
	
	@Resource
	private SubProdutoBO subProdutoBO;
	
	@Resource(name="desclassificacaoOPDAOImpl")
	private DesclassificacaoOPDAO desclassificacaoOPDAO;
	
	@Resource
	private EnviaEmailAtualizarFTdaPreOPService enviaEmailAtualizarFTdaPreOPService;
	
	@Resource
	private ProgramacaoProducaoBO programacaoProducaoBO;
	
	@Resource
	private ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	
	@Resource
	private ProgramaBO programaBO;
	
	
	
	/**
	 * Avalia se a op está liberada para a alteração da versão da ficha 
	 * técnica na OP
	 * 
	 * @param ordemProducao
	 * @return
	 */
	public AlterarVersaoFichaTecnicaOpDTO avaliaOP(OrdemProducao ordemProducao) {
		
		AlterarVersaoFichaTecnicaOpDTO result = new AlterarVersaoFichaTecnicaOpDTO();
		
		// Each count loads the full matching entity list and takes its size, so a null query
		// result counts as 0.
		int nrRegPesagem = this.getQtPesagensOP(ordemProducao);
		result.setPossuiPesagem(nrRegPesagem > 0);
		
		int nrRegInforme = this.getQtInformes(ordemProducao);
		int nrRegInformeAberto = this.getQtInformesAbertos(ordemProducao);
		// Rows from Informe and from InformeAberto feed the same flag, so one row in either table
		// sets it.
		result.setPossuiInforme(nrRegInforme > 0 || nrRegInformeAberto > 0);
		
		int nrRegMisturas = this.getQtMisturas(ordemProducao);
		result.setPossuiMisturas(nrRegMisturas > 0);
		
		// The last three flags come from existence checks elsewhere rather than from counts built
		// in this class.
		result.setPossuiEncerramento(this.encerramentoOPDAO.existeEncerramentoOP(ordemProducao));
		
		result.setPossuiSubProduto(this.subProdutoBO.existsSubProdutoFromOP(ordemProducao));
		
		result.setPossuiDesclassificacao(this.desclassificacaoOPDAO.desclassificacaoExists(ordemProducao));
		
		return result;
		
	}
	
	 /**
     * Obtem a quantidade de pesagens utilizada pela ordem de produção
     * */
    private int getQtPesagensOP(OrdemProducao filter) {

        // Weighings reach the order only through the pesagensOrdensProducoes link, so a weighing
        // with no link row is never counted.
        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();

        hql.append(" select  ");
        hql.append("      pesa ");
        hql.append(" from Pesagem as pesa  ");
        hql.append(" inner join pesa.pesagensOrdensProducoes as peop ");
        hql.append(" inner join peop.ordemProducao as op ");
        hql.append(" where 1 = 1   ");
        hql.append(" and op = ? ");
        hql.append(" and pesa.empresa = ? ");
        // The positional parameters must be added in the same order as the "?" marks: the order
        // first, then its company.
        params.add(filter);
        params.add(filter.getEmpresa());

        List<Pesagem> result = dao.query(hql.toString(), params.toArray());

        // A null result is mapped to 0 so that avaliaOP's "> 0" test never sees a null list.
        if (result == null) {
            return 0;
        }

        return result.size();
    }
    
    /**
     * Obtem a quantidade de informes utilizada pela ordem de produção
     * */
    private int getQtInformes(OrdemProducao filter) {

        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();

        hql.append(" select  ");
        hql.append("      info ");
        hql.append(" from Informe as info  ");
        // Unlike weighings and mixtures, a report joins its order directly through
        // info.ordemProducao.
        hql.append(" inner join info.ordemProducao as orpr ");
        hql.append(" where 1 = 1   ");
        hql.append(" and orpr = ? ");
        hql.append("and info.empresa = ? ");
        params.add(filter);
        params.add(filter.getEmpresa());

        List<Informe> result = dao.query(hql.toString(), params.toArray());

        if (result == null) {
            return 0;
        }

        return result.size();
    }
    
    /**
     * Obtem a quantidade de informes abertos da ordem de produção
     * */
    private int getQtInformesAbertos(OrdemProducao filter) {

        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();

        hql.append(" select  ");
        hql.append("      info ");
        // The query is the same as in getQtInformes but over the InformeAberto entity, so the two
        // counts are kept apart.
        hql.append(" from InformeAberto as info  ");
        hql.append(" inner join info.ordemProducao as orpr ");
        hql.append(" where 1 = 1   ");
        hql.append(" and orpr = ? ");
        hql.append(" and info.empresa = ? ");
        params.add(filter);
        params.add(filter.getEmpresa());

        List<InformeAberto> result = dao.query(hql.toString(), params.toArray());

        if (result == null) {
            return 0;
        }

        return result.size();
    }
    
    /**
     * Obtem a quantidade de misturas utilizada pela ordem de produção
     * */
    private int getQtMisturas(OrdemProducao filter) {

        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();

        hql.append(" select  ");
        hql.append("      mist ");
        hql.append(" from Mistura as mist  ");
        // Mixtures reach the order through the misturasOrdensProducoes link, filtered by the
        // order's company as for weighings.
        hql.append(" inner join mist.misturasOrdensProducoes as miop ");
        hql.append(" inner join miop.ordemProducao as op ");
        hql.append(" where 1 = 1   ");
        hql.append(" and op = ? ");
        hql.append(" and mist.empresa = ? ");
        params.add(filter);
        params.add(filter.getEmpresa());

        List<Mistura> result = dao.query(hql.toString(), params.toArray());

        if (result == null) {
            return 0;
        }

        return result.size();
    }
    
    /**
     * Altera a versão da ficha técnica da ordem de produção.
     * */
    @AntaraTransactional
    public void alteraVersaoFichaTecnica(Integer idOrdemProducao,
    									 Integer idFtEspessuraItemSelecionado,
    									 UsuarioAntara usuarioAntara) {

        // The order is loaded by id, and every later step mutates this same instance until
        // desprogramarOP saves it.
        OrdemProducao ordemProducao = this.ordemProducaoBO.get(idOrdemProducao);
        
        // This is read before alteraVersao runs, so it holds the item the order had on entry;
        // sendMail later passes it next to the order's current item.
        FtEspessuraItem ftEspessuraItemAnterior = ordemProducao.getFtEspessuraItem();

        FtEspessuraItem ftEspessuraItemSelecionadoLoad = this.dao.load(FtEspessuraItem.class,
                idFtEspessuraItemSelecionado);

        // The version is changed before unscheduling, so the save at the end of desprogramarOP
        // persists the newly configured order.
        alteraVersao(ordemProducao, ftEspessuraItemSelecionadoLoad);

        desprogramarOP(ordemProducao, ftEspessuraItemAnterior, usuarioAntara);
    }

    /**
     * Altera a Versão da Ficha Técnica da Ordem de Produção.
     */
    private void alteraVersao(OrdemProducao ordemProducaoLoad, FtEspessuraItem ftEspessuraItemSelecionadoLoad) {

    	// The company's order parameters are passed along so that configureFtEspessuraItem can
    	// apply company-specific settings.
    	ParametroOrdemProducao parametroOrdemProducao = this.parametroOrdemProducaoBO.get(ordemProducaoLoad.getEmpresa());
        ordemProducaoLoad.configureFtEspessuraItem(ftEspessuraItemSelecionadoLoad, parametroOrdemProducao);
    }

    /**
     * Desprograma a Ordem de Produção.
     */
    public void desprogramarOP(OrdemProducao ordemProducao, FtEspessuraItem ftEspessuraItemAnterior, UsuarioAntara usuarioAntara) {
        
    	// Entries are unscheduled and logged first, and only then is the order saved.
    	desprogramarOps(ordemProducao, ftEspessuraItemAnterior, usuarioAntara);
        this.ordemProducaoBO.saveOp(ordemProducao);
    }

    /**
     * Desprograma as Ordens de Produção.
     */
    private void desprogramarOps(OrdemProducao ordemProducao, FtEspessuraItem ftEspessuraItemAnterior, UsuarioAntara usuarioAntara) {
        // Only the company and the order are given; the other three filters are passed as null.
        List<ProgramacaoOrdemProducao> opProgramadasNaoProgramadas = this.programacaoProducaoBO.pesquisaOpProgramadasNaoProgramadas(
                ordemProducao.getEmpresa(), ordemProducao, null, null, null);

        // This runs even when the list is empty, and each call gets a freshly built log record.
        this.programacaoProducaoBO.desprogramaOrdemProducao(opProgramadasNaoProgramadas, createParametersLogProgramacaoProducao(usuarioAntara));

        // The email is sent only when at least one scheduling entry existed for the order.
        if (CollectionsUtil.isNotEmpty(opProgramadasNaoProgramadas)) {
            sendMail(ordemProducao, ftEspessuraItemAnterior);
        }
    }
    
    /**
     * Builds the log record for the unscheduling: it stamps the user's name, marks the action as
     * DESPROGRAMACAO, and looks up the program by the fixed code "1871".
     */
    private LogProgramacaoProducao createParametersLogProgramacaoProducao(UsuarioAntara usuarioAntara) {
    	LogProgramacaoProducao logProgramacaoProducao = new LogProgramacaoProducao();
    	
    	logProgramacaoProducao.setUsuarioStamp(usuarioAntara.getNmUsuario());
    	logProgramacaoProducao.setDmTipoAcao(TipoAcaoProgramacaoProducaoEnum.DESPROGRAMACAO);
    	logProgramacaoProducao.setPrograma(this.programaBO.findByCode("1871"));
    	
		return logProgramacaoProducao;
	}

        private void sendMail(OrdemProducao ordemProducao, FtEspessuraItem ftEspessuraItemAnterior) {
        // The service receives the order, the item captured before the change, and the order's
        // item after the change.
        enviaEmailAtualizarFTdaPreOPService.send(ordemProducao, ftEspessuraItemAnterior, ordemProducao.getFtEspessuraItem());
    }
}
