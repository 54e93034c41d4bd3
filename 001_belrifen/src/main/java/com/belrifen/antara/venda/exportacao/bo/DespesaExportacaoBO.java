/*
 * Maintains export-expense types and export expenses, and builds the per-index rows attached to
 * each expense. An expense is saved only when its customer note is in situation "1"; before
 * saving, every index row's planned and realized values are passed through
 * indiceEconomicoBO.converteValor. createDepesaExportacaoIdx produces fresh index rows for a
 * company, and the query methods return view rows for listing and reporting or fully initialized
 * expenses for editing. saveDespesasExportacoes groups many saves and deletes under one
 * transactional call.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacao;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacaoFormRepView;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacaoIdx;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacaoView;
import com.belrifen.antara.venda.exportacao.domain.TipoDespesaExportacao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class DespesaExportacaoBO {
	
	/**
	 * Both collaborators are injected; createDepesaExportacaoIdx does not use them and instead
	 * obtains its own business objects from XMLBusinessFactory.
	 */
	@Resource
	private DaoManager dao;
        
        @Resource
        private IndiceEconomicoBO indiceEconomicoBO;
	
	public void saveTipoDespesaExportacao(TipoDespesaExportacao tipoDespesaExportacao) throws AntaraException {
		dao.save(tipoDespesaExportacao);
	}
	
	public void deleteTipoDespesaExportacao(TipoDespesaExportacao tipoDespesaExportacao) throws AntaraException {
		dao.delete(tipoDespesaExportacao);
	}
	
	public List<TipoDespesaExportacao> queryByExample(TipoDespesaExportacao example) throws AntaraException {
		return dao.queryByExample(TipoDespesaExportacao.class, example, new String[]{"idTipoDespesaExportacao"});
	}
	
	/**
	 * Rejects the expense with a BusinessRuleException, whose message says the note must be
	 * printed, unless the note's situation is "1"; the note must be set, since it is dereferenced
	 * directly. Values are converted before dao.save, so the stored rows hold converted amounts.
	 */
	public void saveDespesaExportacao(DespesaExportacao despesaExportacao) throws AntaraException {
            
                if (!"1".equals(despesaExportacao.getNotaCliente().getDmSituacao())) {
                    throw new BusinessRuleException("A nota deve estar impressa");
                }
                
                atualizaValoresDespesaExportacaoIdx(despesaExportacao);
                dao.save(despesaExportacao);
	}
	
	public void deleteDespesaExportacao(DespesaExportacao despesaExportacao) throws AntaraException {
		dao.delete(despesaExportacao);
	}
	
	public List<DespesaExportacao> queryByExampleDespesaExportacao(DespesaExportacao example) throws AntaraException {
		return dao.queryByExample(DespesaExportacao.class, example, new String[]{"idDespesaExportacao"});
	}	
	
	
	/**
	 * Lists the distinct notes that have at least one expense; distinct collapses the repeats that
	 * a note with several expenses would produce. A null note lists every such note; otherwise
	 * only that note's id is matched through the positional parameter.
	 */
	public List<DespesaExportacaoView> querySearchDespesasNF(NotaCliente notaCliente) throws AntaraException {

		StringBuffer hql =  new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select distinct nocl.idNotaCliente as idNotaCliente ") 
				.append("         ,nocl.nrNotaFiscalCliente as nrNotaCliente ") 		
				.append("         ,nocl.dtEmissao as dtEmissao ") 
				.append("         ,pess.nmFantasia as nmFantasiaCliente ")
				.append("from DespesaExportacao as deex ")
				.append("inner join deex.notaCliente as nocl ")
				.append("inner join nocl.pessoa pess ")			
				.append("where 1 = 1 ");
		
			if (notaCliente != null) {
				hql.append(" and nocl.idNotaCliente = ? ");
				params.add(notaCliente.getIdNotaCliente());
			}	
		
		return dao.query(DespesaExportacaoView.class, hql.toString(), params.toArray());
	}
        
     
    /**
     * Builds one index row per indexing parameter of the company, with planned and realized values
     * starting at zero and nothing saved here; a null parameter list yields an empty result.
     */
    public List<DespesaExportacaoIdx> createDepesaExportacaoIdx(Empresa empresa, LocalDate dtIndexador) throws AntaraException {
        
        ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO)XMLBusinessFactory.create("ParametroIndexadorBO");
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
                
        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<DespesaExportacaoIdx> result = new ArrayList<DespesaExportacaoIdx>();
        if(list != null){
            // The company's own index is looked up once and compared with each parameter's index
            // to decide whether a rate lookup is needed.
            IndiceEconomico indiceEmpresa = indiceBO.get(empresa);
            for (ParametroIndexador pain : list) {
                DespesaExportacaoIdx despesaExportacaoIdx = new DespesaExportacaoIdx();
                despesaExportacaoIdx.setParametroIndexador(pain);

                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtIndexador);
                id.setIndiceEconomico(despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico());
                // The rate defaults to 1.0 and is replaced only when the parameter's index differs
                // from the company's, by the value recorded for that index on dtIndexador.
                Double vlIndEconomico = new Double(1.0D);
                if (!id.getIndiceEconomico().equals(indiceEmpresa))
                    vlIndEconomico = indiceBO.get(id).getVlIndEconomico(); 

                despesaExportacaoIdx.setVlIndEconomico(vlIndEconomico);
                despesaExportacaoIdx.setVlPrevisto(new Double(0.0D));
                despesaExportacaoIdx.setVlRealizado(new Double(0.0D));
                result.add(despesaExportacaoIdx);
            }
        }    
        return result;
    }
        
    /**
     * Replaces each row's planned and realized values with converteValor results, using the
     * expense's realized date and passing the row's own index in all three index positions; an
     * expense with no rows is left unchanged.
     */
    public void atualizaValoresDespesaExportacaoIdx(DespesaExportacao   despesaExportacao) throws AntaraException {
        for (DespesaExportacaoIdx  despesaExportacaoIdx : despesaExportacao.getDespesasExportacoesIdx())
        { 
            despesaExportacaoIdx.setVlPrevisto(indiceEconomicoBO.converteValor(despesaExportacao.getDtRealizada(),despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico(),despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico(),despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico(),despesaExportacaoIdx.getVlPrevisto()));
           despesaExportacaoIdx.setVlRealizado(indiceEconomicoBO.converteValor(despesaExportacao.getDtRealizada(),despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico(),despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico(),despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico(),despesaExportacaoIdx.getVlRealizado()));
        }
   }
	
	/**
	 * Loads every expense of one note and initializes the note, its person and series, the expense
	 * type, and the index rows with each row's parameter and index, so callers can walk the whole
	 * graph after the query returns.
	 */
	public List<DespesaExportacao> getDespesasExportacoes(Integer idNotaCliente)throws PersistenceMechanismException {
		List<DespesaExportacao> result = null;		
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select deex ")
			.append("from DespesaExportacao as deex ")
				.append("where deex.notaCliente.idNotaCliente = ? ");
		
		result = dao.query(hql.toString(), idNotaCliente);
		
		for (DespesaExportacao despesaExportacao : result) {
			//despesaExportacao
			dao.initialize(despesaExportacao.getNotaCliente());
			dao.initialize(despesaExportacao.getNotaCliente().getPessoa());
			dao.initialize(despesaExportacao.getNotaCliente().getSerieNotaFiscal());
			dao.initialize(despesaExportacao.getTipoDespesaExportacao());
			dao.initialize(despesaExportacao.getDespesasExportacoesIdx());
			
			//despesaexportacaoidx
			for (DespesaExportacaoIdx despesaExportacaoIdx : despesaExportacao.getDespesasExportacoesIdx()) {
				dao.initialize(despesaExportacaoIdx.getParametroIndexador());
				dao.initialize(despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		
		return result;
	}
	
	/**
	 * Produces one row per pair of expense and index row for the chosen index, company and
	 * emission-date range, with both bounds inclusive. The index and company are dereferenced
	 * directly, so the bean must supply both.
	 */
	public List<DespesaExportacaoView> reportDespesasExportacoes(DespesaExportacaoFormRepView bean) throws AntaraException {
		StringBuffer hql =  new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select nocl.idNotaCliente as idNotaCliente ") 
			.append("         ,nocl.nrNotaFiscalCliente as nrNotaCliente ") 		
			.append("         ,nocl.dtEmissao as dtEmissao ") 
			.append("         ,tdex.nmTipoDespesaExportacao as nmTipoDespesaExportacao ") 	
			.append("         ,didx.vlPrevisto as vlPrevisto ") 	
			.append("         ,didx.vlRealizado as vlRealizado ")
			.append("         ,deex.dtPrevista as dtPrevista ")	
			.append("         ,deex.dtRealizada as dtRealizada ")
			.append("from DespesaExportacao as deex ")
			.append("inner join deex.tipoDespesaExportacao tdex ")  
			.append("inner join deex.notaCliente as nocl ")
			.append("inner join nocl.empresa as empr ")
			.append("inner join deex.despesasExportacoesIdx as didx ")
			.append("inner join didx.parametroIndexador as pain ")
			.append("inner join pain.indiceEconomico as inec ")
		.append("where inec.idIndiceEconomico = ? ")
		.append("and empr.cdEmpresa = ? ")
		.append("and nocl.dtEmissao between ? and ? ");
		
		params.add(bean.getIndiceEconomico().getIdIndiceEconomico()); 
		params.add(bean.getEmpresa().getCdEmpresa());
		params.add(bean.getDtInicio());
		params.add(bean.getDtFim());
		
		// The unrealized-only option adds its condition before order by is appended, which keeps
		// the HQL valid. For example, an expense with no dtRealizada appears in both report types,
		// while one with a date appears only in the full report.
		if (DespesaExportacaoFormRepView.SOMENTE_NAO_REALIZADO.equals(bean.getDmTipoRelatorio())) 
			hql.append("and deex.dtRealizada is null ");
		
		hql.append(" order by nocl.nrNotaFiscalCliente , tdex.nmTipoDespesaExportacao ");
		
		return dao.query(DespesaExportacaoView.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Runs all saves first and then all deletions within one REQUIRED transaction; each save goes
	 * through the note-situation check, so an exception from any save stops the loop before any
	 * deletion runs.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveDespesasExportacoes(List<DespesaExportacao> despesas, List<DespesaExportacao> excluidos) throws Exception { 

		for (DespesaExportacao despesaExportacao : despesas) {
			saveDespesaExportacao(despesaExportacao);
		}
		
		for (DespesaExportacao depesaDespesaExportacaoExcluir : excluidos) {
			deleteDespesaExportacao(depesaDespesaExportacaoExcluir);
		}
	}
	
	public TipoDespesaExportacao getTipoDespesaExportacaoFromId(Integer idTipoDespesaExportacao) {
		return dao.get(TipoDespesaExportacao.class,idTipoDespesaExportacao);
	}
}
