package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.bo.MisturaFormulaInitializer;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.dao.BOTemplate;

import java.util.List;

/**
 * Loads a company's industrial parameters with varying amounts of related data, and saves them.
 * get builds one HQL query that fetch-joins most associations in a single statement, takes the
 * first row, and then initializes the remaining details one by one. The narrower variants fetch
 * only the company, the time unit or the P2 unit and return the first row or null. The geraErro
 * flag decides whether a missing parameter throws or yields null; the one-argument get passes
 * false. Queries and detail initialization use the DAO and helpers inherited from BOTemplate.
 */
public class ParametroIndustrialBO extends BOTemplate {

  /**
     * Obten um instancia de parametro industrial a partir da empresa.
     * @param empresa empresa
     * @return Instancia ParametroIndustrial
     * @throws AntaraException Deve ser tratada.
     */
  public ParametroIndustrial get(Empresa empresa) throws AntaraException {
    // Passes false, so this form returns null instead of throwing when the company has no
    // parameter.
    return get(empresa, new Boolean(false));
  }

  /**
   * Obtem uma instancia de parametro industrial a partir da empresa.
   * @param empresa empresa
   * @param geraErro Flag que indica se deve ser lancado um BusinessRuleException
   * @return instancia ParametroIndustrial
   * @throws AntaraException Deve ser tratada.
   */
  public ParametroIndustrial get(Empresa empresa, Boolean geraErro) throws AntaraException {
    // The company is joined with an inner fetch, so only parameters that have a company match.
    // Units, mixture formula, client and its addresses, and both order types with their products
    // and pelt states use left fetch joins, so the parameter is still returned when any of those
    // is null.
    StringBuffer hql = new StringBuffer();
    hql.append("select pain ");
    hql.append("from ParametroIndustrial as pain ");
    hql.append("inner join fetch pain.empresa as empr ");
    hql.append("left join fetch pain.unidadeMedidaP2 ");
    hql.append("left join fetch pain.unidadeMedidaM2 ");
    hql.append("left join fetch empr.empresaImagem ");
    hql.append("left join fetch pain.misturaFormula ");
    hql.append("left join fetch pain.clienteOp as clop ");
    hql.append("left join fetch pain.matizador as mati ");
    hql.append("left join fetch pain.unidadeMedidaTempo as umt ");
    hql.append("left join fetch pain.unidadeMedidaKg as umkg ");
    hql.append("left join fetch pain.unidadeMedidaPele as umpl ");
    hql.append("left join fetch pain.unidadeMedidaTn as umtn ");
    hql.append("left join fetch pain.unidadeMedidaDm2 as umtn ");
    hql.append("left join fetch clop.enderecoEntrega ");
    hql.append("left join fetch clop.enderecoCobranca ");
    hql.append("left join fetch clop.dadoRepresentante ");
    hql.append("left join fetch clop.complementoPessoa ");
    hql.append("left join fetch pain.estadoPeleAcabado ");
    hql.append("left join fetch pain.tipoOrdemProducao as tiop1 ");
    hql.append("left join fetch tiop1.produtoElaboracao as prel1 ");
    hql.append("left join fetch pain.tipoOrdemProducaoF2 as tiop2 ");
    hql.append("left join fetch tiop2.produtoElaboracao as prel2 ");
    hql.append("left join fetch tiop2.unidadeMedida ");
    hql.append("left join fetch tiop2.unidadeMedidaGer ");
    hql.append("left join fetch tiop1.estadoPeleInicial ");
    hql.append("left join fetch tiop1.estadoPeleFinal ");
    hql.append("left join fetch tiop2.estadoPeleInicial ");
    hql.append("left join fetch tiop2.estadoPeleFinal ");
    // The company code is the only filter and is bound to this positional parameter.
    hql.append("where empr.cdEmpresa = ? ");
    List<ParametroIndustrial> list = dao
            .query(hql.toString(), new Object[] { empresa.getCdEmpresa() }, 1000, 0);
    // Only the first row is used, and any further rows are ignored.
    if (list != null && !list.isEmpty()) {
      ParametroIndustrial result = list.get(0);

      // Each group is guarded by a null check because the left joins can leave an association
      // empty. initializeDetalhe then loads the details of the pelt states the query fetched.
      if (result.getEstadoPeleAcabado() != null) {
        initializeDetalhe(result.getEstadoPeleAcabado());
      }
      if (result.getTipoOrdemProducao() != null) {
        initializeDetalhe(result.getTipoOrdemProducao().getEstadoPeleInicial());
        initializeDetalhe(result.getTipoOrdemProducao().getEstadoPeleFinal());
        // The first order type's units are not fetched by the query, so they are initialized here.
        // The second type's units are fetched in the query and are also initialized below.
        dao.initialize(result.getTipoOrdemProducao().getUnidadeMedida());
        dao.initialize(result.getTipoOrdemProducao().getUnidadeMedidaGer());
      }
      if (result.getTipoOrdemProducaoF2() != null) {
        initializeDetalhe(result.getTipoOrdemProducaoF2().getEstadoPeleInicial());
        initializeDetalhe(result.getTipoOrdemProducaoF2().getEstadoPeleFinal());
        dao.initialize(result.getTipoOrdemProducaoF2().getUnidadeMedida());
        dao.initialize(result.getTipoOrdemProducaoF2().getUnidadeMedidaGer());
      }
      // The mixture formula is fetched by the query, but its contents are filled in by
      // MisturaFormulaInitializer, and only when a formula exists.
      if (result.getMisturaFormula() != null) {
        MisturaFormulaInitializer.initializaMisturaFormula(result.getMisturaFormula());
      }
      return result;
    } else if (geraErro) {
      throw new BusinessRuleException("PARAMETRO_INDUSTRIAL_INEXISTENTE_PARA_EMPRESA", true);
    }
    // Reached only when nothing was found and geraErro is false.
    return null;
  }

  /**
   * Obtem o parametro com a unidade de medida de tempo inicializada.
   * @param empresa empresa
   * @return Instancia de ParametroIndustrial
   * @throws AntaraException Deve ser tratada.
   */
  public ParametroIndustrial getWithUnidadeMedidaTempo(Empresa empresa) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    hql.append("select pain ");
    hql.append("from ParametroIndustrial as pain ");
    // An inner fetch join, so a parameter whose time unit is null is left out and the method
    // returns null as if no parameter existed.
    hql.append("inner join fetch pain.unidadeMedidaTempo ");
    hql.append("where pain.empresa.cdEmpresa = ? ");
    List<ParametroIndustrial> list = dao
            .query(hql.toString(), new Object[] { empresa.getCdEmpresa() }, 1000, 0);
    if (list != null && !list.isEmpty()) {
      return list.get(0);
    } else {
      return null;
    }
  }

  /**
   * 
   * @param empresa empresa
   * @return Instancia de ParametroIndustrial
   * @throws AntaraException Deve ser tratada.
   */
  public ParametroIndustrial getSemInitialize(Empresa empresa) throws AntaraException {
    // empresa must be non-null; only its code is passed on.
    return getSemInitialize(empresa.getCdEmpresa());
  }

  /**
   * 
   * @param cdEmpresa cdEmpresa
   * @return Instancia ParametroIndustrial
   * @throws AntaraException Deve ser tratada.
   */
  public ParametroIndustrial getSemInitialize(Integer cdEmpresa) throws AntaraException {
    // Fetches only the company and its image, without the units, order types or client that get
    // loads.
    StringBuffer hql = new StringBuffer();
    hql.append("select pain ");
    hql.append("from ParametroIndustrial as pain ");
    hql.append("inner join fetch pain.empresa as empr ");
    hql.append("left join fetch empr.empresaImagem ");
    hql.append("where empr.cdEmpresa = ? ");
    List<ParametroIndustrial> list = dao.query(hql.toString(), new Object[] { cdEmpresa }, 1000, 0);
    if (list != null && !list.isEmpty()) {
      return list.get(0);
    } else {
      return null;
    }
  }

  /**
   *
   * @param empresa empresa
   * @return Instancia de ParametroIndustrial
   * @throws AntaraException Deve ser tratada.
   */
  public ParametroIndustrial getBasico(Empresa empresa) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    hql.append("select pain ");
    hql.append("from ParametroIndustrial as pain ");
    hql.append("left join fetch pain.unidadeMedidaP2 ");
    hql.append("where pain.empresa.cdEmpresa = ? ");
    // Uses the dao.query overload that takes only the HQL and the code, unlike the other lookups
    // here, which also pass 1000 and 0.
    List<ParametroIndustrial> list = dao
            .query(hql.toString(), empresa.getCdEmpresa());
    if(list != null && !list.isEmpty()) {
      return list.get(0);
    } else {
      return null;
    }
  }

  /**
   * Salva um ParametroIndustrial.
   * @param parametroIndustrial ParametroIndustrial
   * @throws AntaraException Deve ser tratada.
   */
  public void save(ParametroIndustrial parametroIndustrial) throws AntaraException {
    // Saved as given, with no checks beforehand.
    dao.save(parametroIndustrial);
  }

  /**
   * Execute um query por exemplo em ParametroIndustrial.
   * @param example ParametroIndustrial
   * @return Lista de Parametro Industrial
   * @throws AntaraException Deve ser tratada.
   */
  public List<ParametroIndustrial> queryByExample(ParametroIndustrial example)
          throws AntaraException {
    List<ParametroIndustrial> result = dao.queryByExample(ParametroIndustrial.class, example);
    // Six associations are initialized for each row. The other units and the mixture formula stay
    // as queryByExample returned them.
    for (ParametroIndustrial parametroIndustrial : result) {
      dao.initialize(parametroIndustrial.getEmpresa());
      dao.initialize(parametroIndustrial.getTipoOrdemProducao());
      dao.initialize(parametroIndustrial.getTipoOrdemProducaoF2());
      dao.initialize(parametroIndustrial.getClienteOp());
      dao.initialize(parametroIndustrial.getUnidadeMedidaP2());
      dao.initialize(parametroIndustrial.getUnidadeMedidaTempo());
    }
    return result;
  }

}
