/*
 * Reads and writes GeradorCustoIntegradoFiscal records through the DaoManager. It can look a
 * generator up by exact end date, find the latest end date overall or per company, search by
 * example or load by id, and it can also save and delete. getById pairs dao.get with a private
 * initialize pass. That pass walks the generator's company, economic index and configuration
 * instances down to their configurations, account groups and items, so the generator is returned
 * with that graph initialized.
 */
package com.belrifen.antara.custo.dao;

import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GrupoContaContabilFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class GeradorCustoIntegradoFiscalDAO {

	@Resource
	private DaoManager dao;

	public GeradorCustoIntegradoFiscal findGeradorDoPeriodo(LocalDate dtFinal){
		StringBuffer hql = new StringBuffer();
		hql.append("select gcif from GeradorCustoIntegradoFiscal gcif ");
		hql.append("where gcif.dtFinal = ? ");
		hql.append("order by gcif.dtFinal desc ");
		
		// Matches generators whose dtFinal equals the argument. The query runs with paging
		// arguments 0 and 1, and the method returns the first row, or null when nothing matches.
		List<GeradorCustoIntegradoFiscal> query = dao.query(hql.toString(), new Object[]{dtFinal}, 0, 1);
		return query.size() > 0 ? query.get(0) : null;		
	}	
	
	public GeradorCustoIntegradoFiscal getUltimoGeradorCustoIntegradoFiscal() {
		StringBuffer hql = new StringBuffer();
		hql.append("select gcif from GeradorCustoIntegradoFiscal gcif ");
		hql.append("order by gcif.dtFinal desc ");
		
		// This uses the same single-row pattern with no filter. Because the order is descending by
		// dtFinal, the first row is the generator with the latest end date across all companies,
		// or null if none exists.
		List<GeradorCustoIntegradoFiscal> query = dao.query(hql.toString(), new Object[0], 0, 1);
		return query.size() > 0 ? query.get(0) : null;			
	}
	
	public LocalDate getUltimaDtFinalGeradorCustoIntegradoFiscal(Integer cdEmrpesa) {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(gcif.dtFinal) from GeradorCustoIntegradoFiscal gcif ");
		hql.append("inner join gcif.empresa empr ");
		hql.append("where empr.cdEmpresa = ? ");
		
		// A max over no matching rows yields null, so a company with no generator gets null
		// instead of a date.
		return (LocalDate) dao.uniqueResult(hql.toString(), new Object[]{cdEmrpesa});
	}
	
	public List<GeradorCustoIntegradoFiscal> queryByExample (GeradorCustoIntegradoFiscal bean) {
		List<GeradorCustoIntegradoFiscal> result = dao.queryByExample(GeradorCustoIntegradoFiscal.class, bean, "dtInicial", "dtFinal");
		return result;
	}

	public GeradorCustoIntegradoFiscal getById(Integer idGeradorCustoIntegradoFiscal) {
		GeradorCustoIntegradoFiscal gerador = dao.get(GeradorCustoIntegradoFiscal.class, idGeradorCustoIntegradoFiscal);
		initialize(gerador);		
		return gerador;
	}
	
	/**
	 * Initialization follows the graph downward. Each instance is initialized before its
	 * pre-posting origin and its generator. Each configuration is initialized before its account
	 * groups, its accounting suggestion and each group's pre-posting origin account.
	 */
	private void initialize(GeradorCustoIntegradoFiscal gerador){
		dao.initialize(gerador.getEmpresa());
		dao.initialize(gerador.getIndiceEconomico());
		
		dao.initialize(gerador.getInstanciasConfiguracoes());
		//Inicializando as instancias de configuração
		if(CollectionsUtil.isNotEmpty(gerador.getInstanciasConfiguracoes())){
			for(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao : gerador.getInstanciasConfiguracoes()){
				dao.initialize(instanciaConfiguracao);
				dao.initialize(instanciaConfiguracao.getOrigemPreLancamento());
				dao.initialize(instanciaConfiguracao.getGeradorCustoIntegradoFiscal());
				
				//buscando e inicializando os itens da configuração
				ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal = instanciaConfiguracao.getConfiguracaoCustoIntegradoFiscal();
				dao.initialize(configuracaoCustoIntegradoFiscal);
				List<GrupoContaContabilFiscal> gruposContasContabeis = configuracaoCustoIntegradoFiscal.getGruposContasContabeis();
				dao.initialize(gruposContasContabeis);
				dao.initialize(configuracaoCustoIntegradoFiscal.getSugestaoContabil());
				
				if(CollectionsUtil.isNotEmpty(gruposContasContabeis)){
					for(GrupoContaContabilFiscal grupoContaContabil : gruposContasContabeis){
						dao.initialize(grupoContaContabil.getContaContabilOrigemPreLancamento());
					}
				}
				
				//inicializando os itens de configuração de custo integrado ...
				dao.initialize(instanciaConfiguracao.getItens());
				// Each item has its gerencial structure, account group and back-reference to its
				// instance initialized. An empty item list is skipped once the collection itself
				// has been initialized.
				if(CollectionsUtil.isNotEmpty(instanciaConfiguracao.getItens())){
					for(InstanciaConfiguracaoCustoIntegradoFiscalItem item : instanciaConfiguracao.getItens()){
						dao.initialize(item);
						dao.initialize(item.getEstruturaGerencial());
						dao.initialize(item.getGrupoContaContabilFiscal());
						dao.initialize(item.getInstanciaConfiguracao());
					}
				}
			}
		}
	}

	public void save(GeradorCustoIntegradoFiscal gerador) {
		dao.save(gerador);
	}
	
	public void delete(GeradorCustoIntegradoFiscal gerador) {
		dao.delete(gerador);
	}
}
