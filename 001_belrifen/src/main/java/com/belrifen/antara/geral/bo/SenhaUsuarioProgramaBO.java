/*
 * Manages SenhaUsuarioPrograma records, which link a user (UsuarioAntara) to a program, and
 * answers whether such a link exists. Lookups by program name or code query the records and
 * initialize each one's user. save rejects records missing a program or user, or whose program
 * name and user id already have a record, before delegating to the inherited save. Count queries
 * back both that duplicate check and usuarioPossuiPermissao, which matches a user against a
 * program code, a program name or both.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.SenhaUsuarioPrograma;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SenhaUsuarioProgramaBO extends BOTemplate<SenhaUsuarioPrograma> {

	public SenhaUsuarioPrograma get(Integer id) throws AntaraException{
		SenhaUsuarioPrograma result = dao.load(SenhaUsuarioPrograma.class, id);
		dao.initialize(result.getUsuarioAntara());
		dao.initialize(result.getPrograma());
		
		// The program's language entries are initialized only when the collection reference is
		// present.
		if(result.getPrograma().getProgramasIdiomas() != null){
			dao.initialize(result.getPrograma().getProgramasIdiomas());
		}
		
		return result;
	}

	@Override
	public List<SenhaUsuarioPrograma> queryByExample(SenhaUsuarioPrograma example) throws AntaraException{
		List<SenhaUsuarioPrograma> result = (List<SenhaUsuarioPrograma>) dao.queryByExample(SenhaUsuarioPrograma.class, example);
		// Each result gets its program, the program's languages and its user initialized.
		for(SenhaUsuarioPrograma sup : result){
			dao.initialize(sup.getPrograma());
			
			if(sup.getPrograma().getProgramasIdiomas() != null){
				dao.initialize(sup.getPrograma().getProgramasIdiomas());
			}

			dao.initialize(sup.getUsuarioAntara());
		}

		return result;
	}
	
	/**
	 * Matches on the program's nmPrograma and initializes only the user of each result.
	 */
	public List<SenhaUsuarioPrograma> getUsuariosProgramas(String nmPrograma) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		
		hql.append(" select seup ");
		hql.append(" from SenhaUsuarioPrograma as seup ");
		hql.append(" where seup.programa.nmPrograma = ?" );
		param.add(nmPrograma);
		
		List<SenhaUsuarioPrograma> result = (List<SenhaUsuarioPrograma>) dao.query(hql.toString(),param.toArray());
		for(SenhaUsuarioPrograma supro : result){
			dao.initialize(supro.getUsuarioAntara());
		}
		
		return result;
	}

	/**
	 * @param cdPrograma - Número de identificação do programa.
	 * @throws AntaraException 
	 */
	public List<SenhaUsuarioPrograma> getUsuariosProgramasByCode(String cdPrograma) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		
		hql.append(" select seup ");
		hql.append(" from SenhaUsuarioPrograma as seup ");
		// Same query as getUsuariosProgramas, but matching the program's cdPrograma.
		hql.append(" where seup.programa.cdPrograma = ?" );
		param.add(cdPrograma);
		
		List<SenhaUsuarioPrograma> result = (List<SenhaUsuarioPrograma>) dao.query(hql.toString(),param.toArray());
		for(SenhaUsuarioPrograma supro : result){
			dao.initialize(supro.getUsuarioAntara());
		}
		
		return result;
	}
	
	@Override
	public SenhaUsuarioPrograma save(SenhaUsuarioPrograma senhaUsuarioPrograma) {

		// Program and user are checked first because the duplicate test below reads the program
		// name and the user id.
		if (senhaUsuarioPrograma.getPrograma() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("PROGRAMA")));
		}
		
		if (senhaUsuarioPrograma.getUsuarioAntara() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("USUARIO")));
		}
		
		// Duplicates are detected by program name plus user id, so a second record linking the
		// same user to a program with the same name is rejected with MSG_REGISTRO_JA_EXISTENTE.
		if(existRegister(senhaUsuarioPrograma.getPrograma().getNmPrograma(), senhaUsuarioPrograma.getUsuarioAntara().getIdUsuario())) {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
		
		return super.save(senhaUsuarioPrograma);
	}
	
	/**
	 * 
	 * @param nmPrograma que deseja verificar a existencia
	 * @return true if register exists in database, false otherwise
	 * @throws AntaraException 
	 */
	public boolean existRegister(String nmPrograma, Integer idUsuarioAntara) throws AntaraException {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(seup) ");
		hql.append(" from SenhaUsuarioPrograma as seup ");
		hql.append(" inner join seup.usuarioAntara as usan ");
		hql.append(" inner join seup.programa as prog ");
		// Each fragment is appended together with its value, and toNamedParameters later supplies
		// those values for the named parameters.
		hql.append(" where prog.nmPrograma = :nmPrograma ", nmPrograma);
		hql.append("   and usan.idUsuario = :idUsuario ", idUsuarioAntara);
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		// A null count is treated as no record.
		return count != null && count.intValue() > 0;
	}


	/**
	 * 
	 * @param usuarioAntara que deseja verificar se possui permissão para executar o programa
	 * @param cdPrograma código do programa
	 * @param nmPrograma nome do programa
	 * Sempre que for chamado este metodo deve conter os paramentros usuarioAntara e (cdPrograma | nmPrograma do programa)  
	 * @return true se usuário tem permissão e false caso não possua permissão, o usuário seja nulo ou cdPrograma e nmPrograma estejam ambos vazios
	 */
	public boolean usuarioPossuiPermissao(UsuarioAntara usuarioAntara, String cdPrograma, String nmPrograma) {
		if(usuarioAntara == null || usuarioAntara.getIdUsuario() == null)
			return false;
		
		// At least one of code or name must be non-blank; otherwise the method answers false
		// without querying.
		if(StringUtils.isBlank(cdPrograma) && StringUtils.isBlank(nmPrograma))
			return false;
		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(seup) ");
		hql.append(" from SenhaUsuarioPrograma as seup ");
		hql.append(" inner join seup.programa as prog ");
		hql.append(" where seup.usuarioAntara.id = :idUsuario ", usuarioAntara.getIdUsuario());
		
		// When both name and code are given, both conditions apply. Example: nmPrograma "A" with
		// cdPrograma "1" counts only links to a program whose name is "A" and whose code is "1".
		if(StringUtils.isNotBlank(nmPrograma))
			hql.append(" and prog.nmPrograma = :nmPrograma ", nmPrograma);
		if(StringUtils.isNotBlank(cdPrograma))
			hql.append(" and prog.cdPrograma = :cdPrograma ", cdPrograma);
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return count != null && count.intValue() > 0;
	}
	
	public boolean existeUsuarioCadastradoParaOPrograma(String cdPrograma) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();		
		hql.append("select count(seup) ");
		hql.append("from SenhaUsuarioPrograma seup ");
		hql.append("inner join seup.programa prog ");
		hql.append("where prog.cdPrograma = :cdPrograma ");	
		parameters.put("cdPrograma", cdPrograma);
		// The result is true when at least one record links any user to the program with this
		// code.
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
				
		return count.longValue() > 0;		
	}
	
	public List<SenhaUsuarioPrograma> getUsuariosProgramasPeloCodigoPrograma(String cdPrograma) {
		Map<String, Object> parameters = new HashMap<String, Object>();		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select seup ");
		hql.append("from SenhaUsuarioPrograma seup ");
		hql.append("inner join seup.programa prog ");
		hql.append("where prog.cdPrograma = :cdPrograma ");
		parameters.put("cdPrograma", cdPrograma);
		
		// Named-parameter variant of getUsuariosProgramasByCode that also initializes each
		// result's user.
		List<SenhaUsuarioPrograma> result = (List<SenhaUsuarioPrograma>) dao.namedQuery(hql.toString(), parameters);
		
		for(SenhaUsuarioPrograma supro : result){
			dao.initialize(supro.getUsuarioAntara());
		}
		
		return result;
	}
		
}
