/*
 * Stores and reads ConfiguracaoParametrosAberturaOP records through HibernateDaoManager. save
 * first runs a count query and refuses a code that another record already uses, throwing a
 * BusinessRuleException. queryByExample and load eagerly initialize the lazy associations of each
 * result, and load goes deeper into the technical sheet's operational lines and raw materials. The
 * search methods select a configuration by beneficiamento, company code and OP origin, optionally
 * narrowed by the product's units of measure, or list the configurations for a set of order type
 * ids.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOPFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

@AntaraRepository
public class ConfiguracaoParametrosAberturaOPDAO {
	
	@Resource 
	private HibernateDaoManager dao;
	
	@Resource
	private FichaTecnicaBO fichaTecnicaBO;
	
	@Transactional
	public void save(ConfiguracaoParametrosAberturaOP bean) {

		// The duplicate check runs before dao.save, so a clashing code never reaches the database.
		if(codigoExistente(bean)){
			I18nMessage message = I18nMessage.create();
			// The message reads as the translated CODIGO, then "(<code>): ", then the translated
			// JA_EXISTENTE.
			message.concatI18n("CODIGO").concat("(").concat(bean.getCdConfiguracaoParametrosAberturaOP()).concat("): ");
			message.concatI18n("JA_EXISTENTE");  
			throw new BusinessRuleException(message);
		}
		
		this.dao.save(bean);
	}
	
	private boolean codigoExistente (ConfiguracaoParametrosAberturaOP bean){

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select count(conf) ");
		hql.append("from ConfiguracaoParametrosAberturaOP conf ");
		// The always-true "5=5" lets every real condition start with "and".
		hql.append("where 5=5 ");
		hql.append("and conf.cdConfiguracaoParametrosAberturaOP = :codigo ");
		parameters.put("codigo", bean.getCdConfiguracaoParametrosAberturaOP());
		
		// On an update the record's own row is excluded; for a new bean with a null id, any row
		// with the code counts. For example, saving id 7 with code "A" when only id 7 has "A"
		// gives a count of 0 and is allowed.
		if(bean.getIdConfiguracaoParametrosAberturaOP()!=null){
			hql.append("and conf.idConfiguracaoParametrosAberturaOP <> :idConfiguracao ");
			parameters.put("idConfiguracao", bean.getIdConfiguracaoParametrosAberturaOP());
		}
		
		// The count is cast to Number and compared through longValue, so the check does not depend
		// on the concrete numeric type the query returns.
		Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);
		
		return count.longValue() > 0;
	}
	
	public List<ConfiguracaoParametrosAberturaOP> queryByExample(ConfiguracaoParametrosAberturaOP example){
		List<ConfiguracaoParametrosAberturaOP> list = dao.queryByExample(ConfiguracaoParametrosAberturaOP.class, example);
		// Every result is initialized before it is returned, so callers can walk its associations
		// without further queries.
		for(ConfiguracaoParametrosAberturaOP bean : list){
			initializeConfiguracao(bean);
		}
		return list;
	}

	private void initializeConfiguracao(ConfiguracaoParametrosAberturaOP bean) {
		// Each chain here must be non-null all the way, such as the order type or ftEspessuraItem
		// with its fichaTecnica; a null anywhere throws a NullPointerException.
		this.dao.initialize(bean.getTipoOrdemProducao().getUnidadeMedida());
		this.dao.initialize(bean.getTipoOrdemProducao().getUnidadeMedidaGer());
		this.dao.initialize(bean.getTipoOrdemProducao().getUnidadeMedidaGer());
		this.dao.initialize(bean.getTipoOrdemProducao().getEstadoPeleInicial());
		this.dao.initialize(bean.getTipoOrdemProducao().getEstadoPeleFinal());
		this.fichaTecnicaBO.initializeFicha(bean.getFtEspessuraItem().getFichaTecnica());
		
		FtEspessuraItem ftEspessuraItem = bean.getFtEspessuraItem();
		this.dao.initialize(ftEspessuraItem);
		this.dao.initialize(ftEspessuraItem.getFichaTecnica());
		this.dao.initialize(ftEspessuraItem.getFichaTecnica().toFormattedString());
		
		// The stock operations and locations for outgoing and incoming stock are loaded as well.
		this.dao.initialize(bean.getOperacaoEstoqueSaida());
		this.dao.initialize(bean.getLocalizacaoEstoqueOrigem());
		this.dao.initialize(bean.getOperacaoEstoqueEntrada());
		this.dao.initialize(bean.getLocalizacaoEstoqueDestino());
	}
	
	public void delete(ConfiguracaoParametrosAberturaOP bean) {
		this.dao.delete(bean);
	}
	
	public ConfiguracaoParametrosAberturaOP load(Integer identifier){
		ConfiguracaoParametrosAberturaOP configuracao = this.dao.load(ConfiguracaoParametrosAberturaOP.class, identifier);
		// load adds the order type, ficha and stock associations first, then the deeper chain
		// below.
		initializeConfiguracao(configuracao);
		FtEspessuraItem ftEspessuraItem = configuracao.getFtEspessuraItem();
		this.dao.initialize(ftEspessuraItem);
		
		//Inicializando a Pele Comercial
		this.dao.initialize(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().toFormattedString());
		
		//Inicilizando as linhas da ficha técninca
		List<FtOperacionalItem> ftOperacionaisItens = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtOperacionaisItens();
		// The operational lines are taken from the tonality reached through espessura and cor.
		this.dao.initialize(ftOperacionaisItens);
		
		//Inicializando as matérias-primas
		if(CollectionsUtil.isNotEmpty(ftOperacionaisItens)){
			// The nested loop initializes each raw material and its product; null or empty lists
			// are skipped by isNotEmpty.
			for(FtOperacionalItem ftOperacionalItem: ftOperacionaisItens){
				List<FtMateriaPrima> ftMateriasPrimas = ftOperacionalItem.getFtMateriasPrimas();
				if(CollectionsUtil.isNotEmpty(ftMateriasPrimas)){
					for(FtMateriaPrima ftMateriaPrima: ftMateriasPrimas){
						this.dao.initialize(ftMateriaPrima);
						this.dao.initialize(ftMateriaPrima.getProduto());
					}
				}
			}
		}
		
		return configuracao;
	}
	
	/**Pesquisa a configuração de parametro 
    * para abertura de ordens de produção
    * pela empresa, beneficiamento e origem da OP*/
   public ConfiguracaoParametrosAberturaOP pesquisaConfiguracaoDevolucaoVolume(ConfiguracaoParametrosAberturaOPFilter filter){
       //Monta o hql
       HQLBuilder hql = new HQLBuilder();
       
       // The inner joins drop any configuration that lacks an order type, item, company,
       // espessura, cor or product in elaboration.
       hql.append(" select conf ");
       hql.append(" from ConfiguracaoParametrosAberturaOP as conf  ");
       hql.append(" inner join conf.tipoOrdemProducao tiop ");
       hql.append(" inner join conf.ftEspessuraItem ftei ");
       hql.append(" inner join conf.empresa empr ");
       hql.append(" inner join ftei.ftEspessura ftes  ");
       hql.append(" inner join ftes.ftCor ftco  ");
       hql.append(" inner join ftco.produtoEmElaboracao prod  ");
       hql.append(" where 1=1  ");
       
       //Filtros fixos (beneficiamento, empresa)
       hql.append(" and tiop.dmBeneficiamento = :dmBeneficiamento ", filter.getBeneficiamento().getValue());
       // The beneficiamento enum value, the company code and the OP origin are bound as named
       // parameters through HQLBuilder.
       hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
       hql.append(" and tiop.origemCriacaoOP = :origemOP ", filter.getOrigemOP());
       
       //Executa o hql
       List<ConfiguracaoParametrosAberturaOP> found = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
       
       //Existe a configuração?
       if(null != found && !found.isEmpty()){
           
           //Devolve a configuração
           return found.get(0);
       }
       
       // For example, the text becomes "<message> / <beneficiamento> / <cdEmpresa> / <origem>".
       // The query has no ORDER BY, so when several rows match, which one comes first is left to
       // the database.
       String errorMsg = DefaultMessages.get("CONFIGURACAO_ABERTURA_OP_NAO_ENCONTRADA")
               + " / " +filter.getBeneficiamento().getValue()
               + " / " + filter.getCdEmpresa()
               + " / " + filter.getOrigemOP();
       
       //Lança uma exceção se não existir a configuração
       throw new BusinessRuleException(errorMsg);
   }
   
   /**
    * This uses the same joins and fixed filters as pesquisaConfiguracaoDevolucaoVolume, then also
    * matches the product's unit and management unit ids.
    */
   public ConfiguracaoParametrosAberturaOP pesquisaConfiguracaoPorUnidadeMedidaEBeneficiamento(ConfiguracaoParametrosAberturaOPFilter filter){
       //Monta o hql
       HQLBuilder hql = new HQLBuilder();
       
       hql.append("select conf ");
       hql.append("from ConfiguracaoParametrosAberturaOP as conf  ");
       hql.append("inner join conf.tipoOrdemProducao tiop ");
       hql.append("inner join conf.ftEspessuraItem ftei ");
       hql.append("inner join conf.empresa empr ");
       hql.append("inner join ftei.ftEspessura ftes  ");
       hql.append("inner join ftes.ftCor ftco  ");
       hql.append("inner join ftco.produtoEmElaboracao prod  ");
       hql.append("where 1=1  ");
       
       //Filtros fixos (beneficiamento, empresa)
       hql.append("and tiop.dmBeneficiamento = :dmBeneficiamento ", filter.getBeneficiamento().getValue());
       hql.append("and empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
       hql.append("and tiop.origemCriacaoOP = :origemOP ", filter.getOrigemOP());
       
       //Filtros variáveis
       hql.append("and prod.unidadeMedida.idUnidadeMedida = :idUnidadeMedida  ", filter.getIdUnidadeMedida());
       // The result comes from uniqueNamedQuery, so exactly one matching configuration is
       // expected.
       hql.append("and prod.unidadeMedidaGerencial.idUnidadeMedida = :idUnidadeMedidaGer ", filter.getIdUnidadeMedidaGer());
       
       //Executa o hql
       return (ConfiguracaoParametrosAberturaOP)this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
   }
   
   /**
    * The ids are bound as one collection parameter in an IN clause, and every configuration whose
    * order type id is in the list is returned.
    */
   public List<ConfiguracaoParametrosAberturaOP> getWithTipoOP(List<Integer> idsTiposOPs){
       
       HQLBuilder hql =  new HQLBuilder()
               .append(" SELECT cpao ")
               .append(" FROM ConfiguracaoParametrosAberturaOP cpao ")
               .append(" WHERE cpao.tipoOrdemProducao.id IN :idsTipos ", idsTiposOPs);
       
       return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
       
   }

}
