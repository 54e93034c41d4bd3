package com.belrifen.antara.usuario.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.LogAcessoPrograma;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.report.LogAcessoProgramaFilter;
import com.belrifen.antara.usuario.report.LogAcessoProgramaView;
import com.belrifen.dao.GenericDAO;

import java.util.List;
import java.util.Locale;

/**
 * Interface DAO responsável por realizar consultas e manter os logs de acesso
 * 
 */
public interface LogAcessoDAO extends GenericDAO<LogAcessoPrograma, Integer> {

	/**
	 * Consulta lista de logs de acesso (log de acesso a programas)
	 * 
	 * @param filter Entidade com os parâmetros de pesquisa
	 * @return Lista com os dados dos logs de acesso
	 */
	List<LogAcessoProgramaView> consultaLogAcessoPrograma(LogAcessoProgramaFilter filter);	
	
	/**
	 * Consulta lista de programas mais acessados no último mês
	 * 
	 * @param user Usuário a ser verificado
	 * @param maxResults Número máximo de resultados a serem trazidos na consulta
	 * @return List<Programa>
	 */
	List<Programa> consultaMaisAcessados(UsuarioAntara user, int maxResults);
	
	/**
	 * Consulta os últimos programas acessados por um usuário
	 * 
	 * @param user Usuário a ser verificado
	 * @param locale Contexto/idioma do usuário
	 * @param maxResults Número máximo de resultados a serem trazidos na consulta
	 * @return List<LogAcessoProgramaView>
	 */
	List<LogAcessoProgramaView> consultaUltimosAcessados(UsuarioAntara user, Locale locale, int maxResults);
	
	/**
	 * Retorna o primeiro registro em aberto para o usuário, empresa e programa informados
	 * 
	 * @param user Usuário a ser verificado
	 * @param company Empresa a ser verificada
	 * @param program Programa a ser verificado
	 * @param hostAddress Endereço IP da máquina onde foi realizado o acesso
	 * @param sessionId Sessão/Cookie do usuário a ser verificado
	 * @return LogAcessoPrograma
	 */
	LogAcessoPrograma firstOpen(UsuarioAntara user, Empresa company, Programa program, String hostAddress, String sessionId);
	
	/**
	 * Consulta acessos por sessão
	 * 
	 * @param sessionId Sessão do usuário
	 * @param locale Contexto/idioma do usuário
	 * @param maxResults Número máximo de resultados a serem trazidos na consulta
	 * @return List<LogAcessoProgramaView>
	 */
	List<LogAcessoProgramaView> consultaAcessosSessao(String sessionId, Locale locale, int maxResults);	
}
