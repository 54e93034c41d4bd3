/*
 * Serves reads and writes for the CarteiraCobranca, ComandoRetorno, TipoComando,
 * ParametroCobrancaEscritural, ParametroRetornoCobranca and Comando entities through the dao
 * inherited from BOTemplate. Each read works by key, by example object or by HQL built from fixed
 * text plus optional conditions. Before returning, it passes every association its callers read to
 * dao.initialize. Commands are edited through ComandoPortadorEmpresasDTO:
 * getComandosPortadoresEmpresas groups a command's PortadorComando rows into one DTO per Portador,
 * and saveComando expands such DTOs back into rows after emptying the command's list. The
 * single-parameter lookups return the first matching row, or null when nothing matches.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.CarteiraCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.Comando;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ComandoPortadorEmpresasDTO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ComandoRetorno;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroRetornoCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.PortadorComando;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.TipoComando;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own, so each method depends only on its arguments and on what the
 * shared dao returns.
 */
public class CobrancaEscrituralBO extends BOTemplate {

	/**
	 * <b>CarteiraCobranca</b><br>
	 *
	 * @param cdCarteiraCobranca
	 * 
	 * @return CarteiraCobranca
	 */
	public CarteiraCobranca getCarteiraCobranca(Integer cdCarteiraCobranca) throws AntaraException {

		// Loads by key, then initializes the SugestaoContabil association so the returned
		// portfolio already carries it.
		CarteiraCobranca result = dao.load(CarteiraCobranca.class, cdCarteiraCobranca);
		dao.initialize(result.getSugestaoContabil());
		return result;
	}// getCarteiraCobranca

	/**
	 * <p>Realiza uma consulta na entidade <b>CarteiraCobranca</b> pela diferença dos 
	 * parâmetros informados.</p>
	 * 
	 * @param carteiraCobranca .. parâmetros de apoio para a consulta.
	 * 
	 * @return List ................ lista de <b>CarteiraCobranca</b>
	 */
	public List<CarteiraCobranca> queryByExampleCarteiraCobranca(CarteiraCobranca carteiraCobranca) throws AntaraException {
		// Queries by the given example, passing cdCarteiraCobranca as the key property, then
		// initializes SugestaoContabil on every row; an empty result is returned with nothing
		// initialized.
		List<CarteiraCobranca> result = (List<CarteiraCobranca>)dao.queryByExample(CarteiraCobranca.class, carteiraCobranca, new String[]{"cdCarteiraCobranca"});
		for (CarteiraCobranca resultTmp : result) {
			dao.initialize(resultTmp.getSugestaoContabil());
		}
		return result;
	}//queryByExampleCarteiraCobranca

	/**
	 * <b>ComandoRetorno</b><br>
	 *
	 * @param idComandoRetorno
	 * 
	 * @return ComandoRetorno
	 */
	public ComandoRetorno getComandoRetorno(Integer idComandoRetorno) throws AntaraException {

		// Loads by key and initializes the Portador, the only association this method prepares for
		// callers.
		ComandoRetorno result = dao.load(ComandoRetorno.class, idComandoRetorno);
		dao.initialize(result.getPortador());
		return result;
	}// getComandoRetorno

	/**
	 * <p>Realiza uma consulta na entidade <b>ComandoRetorno</b> pela diferença dos 
	 * parâmetros informados.</p>
	 * 
	 * @param comandoRetorno .. parâmetros de apoio para a consulta.
	 * 
	 * @return List ................ lista de <b>ComandoRetorno</b>
	 */
	public List<ComandoRetorno> queryByExampleComandoRetorno(ComandoRetorno comandoRetorno) throws AntaraException {
		// Same pattern as the CarteiraCobranca query, with cdComando as the key property and
		// Portador initialized on each row.
		List<ComandoRetorno> result = (List<ComandoRetorno>)dao.queryByExample(ComandoRetorno.class, comandoRetorno, new String[]{"cdComando"});
		for (ComandoRetorno comandoRetornoTmp : result) {
			dao.initialize(comandoRetornoTmp.getPortador());
		}
		return result;
	}//queryByExampleComandoRetorno

	 /**
	  * <p>Realiza um <i>lookup</i> na entidade <b>ComandoRetorno</b> pela diferença dos parâmetros
	  * informados.</p>
	  * 
	  * @param lc ............... contexto do lookup.
	  */
	  public List<ComandoRetorno> lookupQueryComandoRetorno(LookupContext lc) throws AntaraException {
		  StringBuffer hql = new StringBuffer();
		  hql.append("select core from ComandoRetorno as core ");
		  // "where 1 = 1" lets every optional condition below start with "and", whichever of them
		  // is appended.
		  hql.append("where 1 = 1 ");

		  // The identifier takes precedence over the filter: with an identifier set, the filter is
		  // ignored and only the exact cdComando matches; with neither set, every ComandoRetorno
		  // is returned. The :id and :filter names must match what dao.lookupQuery binds from the
		  // context.
		  if (lc.getIdentifier() != null){
			  hql.append(" and core.cdComando = :id ");
		   } else if (lc.getFilter() != null) {
			  hql.append(" and core.nmComando like :filter ");
		   }

		List<ComandoRetorno> list = dao.lookupQuery(hql.toString(), lc);
		for (ComandoRetorno comandoRetorno : list) {
			// Each lookup row has its Portador initialized, matching what getComandoRetorno
			// returns for a single key.
			dao.initialize(comandoRetorno.getPortador());
		}
		return list;
	  }//lookupQueryComandoRetorno

	 /**
	  * <p>Realiza um <i>lookup</i> na entidade <b>TipoComando</b> pela diferença dos parâmetros
	  * informados.</p>
	  * 
	  * @param lc ............... contexto do lookup.	
	  */
	  public List<TipoComando> lookupQueryTipoComando(LookupContext lc) throws AntaraException {
		  StringBuffer hql = new StringBuffer();
		  hql.append("select tico from TipoComando as tico ");
		  hql.append("where 1 = 1 ");
		  
		  // Same precedence as the ComandoRetorno lookup, on cdTipoComando or nmTipoComando; no
		  // association is initialized here.
		  if (lc.getIdentifier() != null){
			  hql.append(" and tico.cdTipoComando = :id ");
		   } else if (lc.getFilter() != null) {
			  hql.append(" and tico.nmTipoComando like :filter ");
		   }

		  return dao.lookupQuery(hql.toString(), lc);
	  }//lookupQueryTipoComando

	//--------------------------------//
	//--  ParametroCobrancaEscritural  --//
	//--------------------------------//
	/**
	 * <b>ParametroCobrancaEscritural</b><br>
	 *
	 * @param idParametroCobrEscritural
	 * 
	 * @return ParametroCobrancaEscritural
	 */
	public ParametroCobrancaEscritural getParametroCobrancaEscritural(Integer idParametroCobrEscritural) throws AntaraException {

		ParametroCobrancaEscritural result = dao.load(ParametroCobrancaEscritural.class, idParametroCobrEscritural);
		dao.initialize(result.getEmpresa());
		// Walks contaCorrente, then agencia, then portador, so each object on that path is read
		// and the deepest one initialized; a null ContaCorrente or Agencia would stop the chain.
		dao.initialize(result.getContaCorrente().getAgencia().getPortador());
		// Initializes the ContaCorrente's IndiceEconomico in addition to the parameter's own
		// associations.
		dao.initialize(result.getContaCorrente().getIndiceEconomico());
		dao.initialize(result.getCarteiraCobranca());
		dao.initialize(result.getEventoFinanceiroBaixa());
		dao.initialize(result.getSugestaoContabilBaixa());
		dao.initialize(result.getEventoFinanceiroDespesa());
		dao.initialize(result.getSugestaoContabilDespesa());
		dao.initialize(result.getEventoFinanceiroEnvio());
		return result;
	}// getParametroCobrancaEscritural

	/**
	 * <p>Realiza uma consulta na entidade <b>ParametroCobrancaEscritural</b> pela diferença dos 
	 * parâmetros informados.</p>
	 * 
	 * @param parametroCobrancaEscritural .. parâmetros de apoio para a consulta.
	 * 
	 * @return List ................ lista de <b>ParametroCobrancaEscritural</b>
	 */
	public List<ParametroCobrancaEscritural> queryByExampleParametroCobrancaEscritural(ParametroCobrancaEscritural parametroCobrancaEscritural) throws AntaraException {
		// Every example match gets the same initializations as a single load, except the
		// IndiceEconomico and EventoFinanceiroEnvio associations, which are left as returned by
		// the query.
		List<ParametroCobrancaEscritural> result = (List<ParametroCobrancaEscritural>)dao.queryByExample(ParametroCobrancaEscritural.class, parametroCobrancaEscritural, new String[]{"idParametroCobrEscritural"});
		for(ParametroCobrancaEscritural parametroCobrancaEscrituralTmp : result) {
			dao.initialize(parametroCobrancaEscrituralTmp.getEmpresa());
			dao.initialize(parametroCobrancaEscrituralTmp.getContaCorrente().getAgencia().getPortador());
			dao.initialize(parametroCobrancaEscrituralTmp.getCarteiraCobranca());
			dao.initialize(parametroCobrancaEscrituralTmp.getEventoFinanceiroBaixa());
			dao.initialize(parametroCobrancaEscrituralTmp.getSugestaoContabilBaixa());
			dao.initialize(parametroCobrancaEscrituralTmp.getEventoFinanceiroDespesa());
			dao.initialize(parametroCobrancaEscrituralTmp.getSugestaoContabilDespesa());
		}
		return result;
	}//queryByExampleParametroCobrancaEscritural
	
	/**
	 * Consulta todos os Portadores que possuem o código de comando solicitado.
	 * 
	 * @param idComando
	 * @throws PersistenceMechanismException
	 */
	public List<ComandoPortadorEmpresasDTO> getComandosPortadoresEmpresas(Integer idComando) throws PersistenceMechanismException {
		List<ComandoPortadorEmpresasDTO> list = new ArrayList<ComandoPortadorEmpresasDTO>();
		// The empty list created above is replaced by the grouping result; only the command's
		// PortadorComando links are used.
		Comando comando = dao.load(Comando.class, idComando);
		list = joinPortadoresComandos(comando.getPortadoresComandos());
		return list;
	}//getComandosPortadoresEmpresas
	
	// Agrupa os PortadorComando por Portador, reunindo as empresas de cada um
	private List<ComandoPortadorEmpresasDTO> joinPortadoresComandos(List<PortadorComando> portadoresComandos) {
		// Grouping depends on how Portador compares as a map key, and the returned list follows
		// HashMap iteration order rather than the order of the links.
		Map<Portador, ComandoPortadorEmpresasDTO> map = new HashMap<Portador, ComandoPortadorEmpresasDTO>();
		
		// A null or empty link list yields an empty result list.
		if (portadoresComandos != null && portadoresComandos.size() > 0) {
			for (PortadorComando portadorComando : portadoresComandos) {
				adicionaPortadorComando(map, portadorComando);
			}//for
		}
		
		return new ArrayList<ComandoPortadorEmpresasDTO>(map.values());
	}//joinPortadoresComandos
	
	private void adicionaPortadorComando(Map<Portador, ComandoPortadorEmpresasDTO> map, PortadorComando portadorComando) {
		// Example: links (P1,E1), (P1,E2), (P2,E1) give two DTOs, P1 with [E1, E2] and P2 with
		// [E1]; each DTO keeps the Comando of the first link seen for its Portador.
		ComandoPortadorEmpresasDTO comandoPortadorEmpresasDTO = map.get(portadorComando.getPortador());
		if (comandoPortadorEmpresasDTO == null) {
			comandoPortadorEmpresasDTO = new ComandoPortadorEmpresasDTO();
			comandoPortadorEmpresasDTO.setComando(portadorComando.getComando());
			comandoPortadorEmpresasDTO.setPortador(portadorComando.getPortador());
			comandoPortadorEmpresasDTO.setEmpresas(new ArrayList<>());
			
			map.put(portadorComando.getPortador(), comandoPortadorEmpresasDTO);
		}
		// No duplicate check: an Empresa linked twice to the same Portador appears twice in that
		// DTO's list.
		comandoPortadorEmpresasDTO.getEmpresas().add(portadorComando.getEmpresa());
	}//adicionaPortadorComando

	/**
	 * Consulta <code>Comando</code>s por exemplo
	 * 
	 * @param comando
	 * @throws PersistenceMechanismException
	 */
	public List<Comando> queryByExample(Comando comando) throws PersistenceMechanismException {
		// Plain query by example with no key-property argument, and no associations initialized.
		return (List<Comando>) dao.queryByExample(Comando.class, comando);
	}//queryByExample
	
	/**
	 * Consulta <code>Comando</code> por identificador
	 * 
	 * @param idComando
	 * @throws PersistenceMechanismException
	 */
	public Comando getComando(Integer idComando) throws PersistenceMechanismException {
		// Uses dao.get instead of dao.load, then initializes TipoComando, Portador and, for each
		// link, its Empresa and Portador; a null or empty link list skips the loop.
		Comando comando = dao.get(Comando.class, idComando);
		dao.initialize(comando.getTipoComando());
		dao.initialize(comando.getPortador());
		
		if (comando.getPortadoresComandos() != null && comando.getPortadoresComandos().size() > 0) {
			for (PortadorComando portadorComando : comando.getPortadoresComandos()) {
				dao.initialize(portadorComando.getEmpresa());
				dao.initialize(portadorComando.getPortador());
			}//for
		}
		
		return comando;
	}//getComando

	/**
	 * Salva Comando
	 * 
	 * @param comando
	 * @throws AntaraException
	 */
	public void saveComando(Comando comando, List<ComandoPortadorEmpresasDTO> comandosPortadoresEmpresas) throws AntaraException {
		// Order matters: the command is saved first, its link list emptied, the change flushed,
		// and only then are the links rebuilt from the DTOs and flushed again.
		dao.save(comando);
		
		// An existing list is cleared in place rather than replaced, so the same collection object
		// stays attached to the command; a missing list is created so the rebuild below can add to
		// it.
		if (comando.getPortadoresComandos() != null) {
			comando.getPortadoresComandos().clear();
		} else {
			comando.setPortadoresComandos(new ArrayList<PortadorComando>());
		}
		
		// Flushes the save and the emptied collection before any new PortadorComando is added.
		dao.flush();
		
		// Rebuilds the links from the caller's DTOs; the final flush writes them.
		splitComandosPortadoresEmpresas(comando, comandosPortadoresEmpresas);
		
		dao.flush();
	}//saveComando

	//-------------------------------------------------------------------------
	//-- PortadorComando
	//-------------------------------------------------------------------------
	private void splitComandosPortadoresEmpresas(Comando comando, List<ComandoPortadorEmpresasDTO> comandosPortadoresEmpresas) throws AntaraException {
		// Each DTO contributes its own rows through getAsPortadoresComandos. The command's
		// Portador is overwritten on every pass, so it ends as the last DTO's Portador. An empty
		// DTO list leaves the Portador unchanged and the link list empty.
		for (ComandoPortadorEmpresasDTO comandoPortadorEmpresasDTO : comandosPortadoresEmpresas) {
			comando.getPortadoresComandos().addAll(comandoPortadorEmpresasDTO.getAsPortadoresComandos());
			comando.setPortador(comandoPortadorEmpresasDTO.getPortador());
		}
		
		// Every link, whichever DTO it came from, takes the command's usuarioStamp.
		for (PortadorComando portadorComando : comando.getPortadoresComandos()) {
			portadorComando.setUsuarioStamp(comando.getUsuarioStamp());
		}
	}//splitComandosPortadoresEmpresas
	
	/**
	 * Consulta uma lista de parâmetros que atendam a condição.
	 * 
	 * @return List<ParametroRetornoCobranca>
	 * @throws AntaraException
	 */
	public List<ParametroRetornoCobranca> getParametrosRetornoCobranca(ParametroRetornoCobranca example) throws AntaraException{
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select pare ");
		hql.append("from ParametroRetornoCobranca as pare ");
		// These inner joins drop any ParametroRetornoCobranca missing one of the four
		// associations, even when the example sets no filter.
		hql.append("inner join pare.portador as port ");
		hql.append("inner join pare.sugestaoContabil as suco ");
		hql.append("inner join pare.eventoFinanceiroBaixa as evfi ");
		hql.append("inner join pare.comandoRetorno as core ");
		hql.append("where 1=1 ");
		
		// Portador
		if(example.getPortador() != null){
			// Each non-null example field appends one ? and adds one value in the same order, so
			// placeholders and parameters stay aligned. For example, portador code 10 and
			// comandoRetorno id 5 give two conditions and params [10, 5].
			hql.append("and port.cdPortador = ? ");
			params.add(example.getPortador().getCdPortador());
		}
		
		// Sugestão
		if(example.getSugestaoContabil() != null){
			hql.append("and suco.idSugestaoContabil = ? ");
			params.add(example.getSugestaoContabil().getIdSugestaoContabil());
		}
		
		// Evento Financeiro 
		if(example.getEventoFinanceiro() != null){
			// The filter value is taken from getEventoFinanceiro, and the condition is applied to
			// the join alias evfi.
			hql.append("and evfi.idEventoFinanceiro = ? ");
			params.add(example.getEventoFinanceiro().getIdEventoFinanceiro());
		}
		
		// Comando Retorno
		if(example.getComandoRetorno() != null){
			hql.append("and core.idComandoRetorno = ? ");
			params.add(example.getComandoRetorno().getIdComandoRetorno());
		}
		 
		
		// Results are passed through dao.initialize only when the query returns a list; a null
		// result is returned as is.
		List<ParametroRetornoCobranca> result = (List<ParametroRetornoCobranca>) dao.query(hql.toString(), params.toArray());
		
		if(result != null){
			for(ParametroRetornoCobranca parametro : result){
				dao.initialize(parametro.getComandoRetorno());
				dao.initialize(parametro.getEventoFinanceiro());
				dao.initialize(parametro.getSugestaoContabil());
				dao.initialize(parametro.getPortador());
			}
		}
		
		return result;
		
	}//getParametrosRetornoCobranca

	
	public void saveParametroRetornoCobranca(ParametroRetornoCobranca parametroRetornoCobranca){
    // Passes straight to the dao with no uniqueness check; callers use verificaUnicidadeParametro
    // before saving.
    dao.save(parametroRetornoCobranca);
  }
  
  public void deleteParametroRetornoCobranca(ParametroRetornoCobranca parametroRetornoCobranca){
    // Passes straight to the dao; no related rows are touched here.
    dao.delete(parametroRetornoCobranca);
  }

  /**
	 * Verifica se a chave a ser incluída é única
	 * 
	 * @param comandoRetorno e portador
	 * @return boolean
	 */
	public boolean verificaUnicidadeParametro(ComandoRetorno comandoRetorno, Portador portador){
		// Returns true only when no ParametroRetornoCobranca exists for this Portador and
		// ComandoRetorno pair; both arguments must be non-null, since their keys are read
		// directly.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select pare ");
		hql.append("from ParametroRetornoCobranca as pare ");
		hql.append("inner join pare.portador as port ");
		hql.append("inner join pare.comandoRetorno as core ");
		hql.append("where port.cdPortador = ? ");
		params.add(portador.getCdPortador());
		hql.append("and core.idComandoRetorno = ? ");
		params.add(comandoRetorno.getIdComandoRetorno());
		
		List<ParametroRetornoCobranca> result = (List<ParametroRetornoCobranca>) dao.query(hql.toString(), params.toArray());
		// Any match at all, one row or several, means the pair is already taken.
		if(result != null && result.size() > 0)
			return false;
		else
			return true;
		
	}//verificaUnicidadeParametro
	
	/**
	 * <b>getParametroCobrancaEscritural</b><br>
	 * Consulta ParametroCobrancaEscritural através da ContaCorrente
	 */
	public ParametroCobrancaEscritural getParametroCobrancaEscritural(ContaCorrente contaCorrente) throws AntaraException{
		// Filters only on the account's idContaCorrente; the query has no order by, so when
		// several parameters match, which one becomes the first row is not fixed.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select pace ");
		hql.append("from ParametroCobrancaEscritural as pace ");
		hql.append("inner join pace.contaCorrente as coco ");
		hql.append("where coco.idContaCorrente = ? ");
		params.add(contaCorrente.getIdContaCorrente());
		
		List<ParametroCobrancaEscritural> parametros = (List<ParametroCobrancaEscritural>) dao.query(hql.toString(), params.toArray());
		ParametroCobrancaEscritural parametro = null;
		
		// No match returns null; otherwise only the first row is returned, with its
		// SugestaoContabil, CarteiraCobranca and EventoFinanceiro associations initialized.
		if(parametros != null && parametros.size() > 0){
			parametro = parametros.get(0);
			dao.initialize(parametro.getSugestaoContabilBaixa());
			dao.initialize(parametro.getSugestaoContabilDespesa());
			dao.initialize(parametro.getCarteiraCobranca());
			dao.initialize(parametro.getEventoFinanceiroBaixa());
			dao.initialize(parametro.getEventoFinanceiroDespesa());
			dao.initialize(parametro.getEventoFinanceiroEnvio());
		}
		
		return parametro;
	}//getParametroCobrancaEscritural
	
	/**
   * <b>getParametroCobrancaEscrituralByItau</b><br>
   * Consulta ParametroCobrancaEscritural através do número da ContaCorrente de um Portador 479 ou 341
   */
  public ParametroCobrancaEscritural getParametroCobrancaEscrituralByItau(String nrContaCorrente) throws AntaraException {
    StringBuilder hql = new StringBuilder();
    List<Object> params = new ArrayList<Object>();
    hql.append("select pace  ");
    hql.append("from ParametroCobrancaEscritural as pace ");
    hql.append("inner join pace.contaCorrente as coco ");
    hql.append("inner join coco.agencia as agen ");
    hql.append("inner join agen.portador as port ");
    // Matches an account number under either of two fixed portador codes. Both codes are boxed as
    // Integer and bound in order before the account number.
    hql.append("where (port.cdPortador = ? or port.cdPortador = ?) ");
    params.add(479);
    params.add(341);
    hql.append("and coco.nrContaCorrente = ? ");
    params.add(nrContaCorrente);
    
    List<ParametroCobrancaEscritural> parametros = (List<ParametroCobrancaEscritural>) dao.query(hql.toString(), params.toArray());
    ParametroCobrancaEscritural parametro = null;
    // Same first-row-or-null rule as the ContaCorrente lookup; EventoFinanceiroEnvio is not
    // initialized here.
    if (parametros != null && parametros.size() > 0) {
      parametro = parametros.get(0);
      dao.initialize(parametro.getSugestaoContabilBaixa());
      dao.initialize(parametro.getSugestaoContabilDespesa());
      dao.initialize(parametro.getCarteiraCobranca());
      dao.initialize(parametro.getEventoFinanceiroBaixa());
      dao.initialize(parametro.getEventoFinanceiroDespesa());
    }

    return parametro;
  }//getParametroCobrancaEscrituralByItau

  /**
   * <b>getParametroCobrancaEscrituralByPortador</b><br>
   * Consulta ParametroCobrancaEscritural através do Portador da ContaCorrente
   */
  public ParametroCobrancaEscritural getParametroCobrancaEscrituralByPortador(Integer nrPortador) throws AntaraException {
    StringBuilder hql = new StringBuilder();
    List<Object> params = new ArrayList<Object>();
    hql.append("select pace  ");
    hql.append("from ParametroCobrancaEscritural as pace ");
    hql.append("inner join pace.contaCorrente as coco ");
    hql.append("inner join coco.agencia as agen ");
    hql.append("inner join agen.portador as port ");
    // Filters only on the portador code of the account's agency, so any parameter whose account
    // belongs to that portador can be the one returned.
    hql.append("where port.cdPortador = ? ");
    params.add(nrPortador);
    
    List<ParametroCobrancaEscritural> parametros = (List<ParametroCobrancaEscritural>) dao.query(hql.toString(), params.toArray());
    ParametroCobrancaEscritural parametro = null;
    // First row or null, with the same five associations initialized as in the fixed-code lookup.
    if (parametros != null && parametros.size() > 0) {
      parametro = parametros.get(0);
      dao.initialize(parametro.getSugestaoContabilBaixa());
      dao.initialize(parametro.getSugestaoContabilDespesa());
      dao.initialize(parametro.getCarteiraCobranca());
      dao.initialize(parametro.getEventoFinanceiroBaixa());
      dao.initialize(parametro.getEventoFinanceiroDespesa());
    }

    return parametro;
  }//getParametroCobrancaEscrituralByPortador
}//class
