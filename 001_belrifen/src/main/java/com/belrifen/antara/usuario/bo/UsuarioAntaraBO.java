/*
 * Manages users, their passwords and their program permissions on top of the inherited dao, which
 * every method uses for queries, saves and lazy-association initialization. Lookups return users,
 * client users and programs with the associations that callers read already initialized, and build
 * menu trees from programs reached through permission rows or, for superuser flags, from all
 * programs. Passwords are stored and compared only as SHCrypto hashes, and password expiry and
 * license blocking come from the injected parameter and license beans. Permission rows
 * (UsuarioEmpresaPrograma) link user, company and program; updating them deletes the old rows
 * before adding new ones, and also adds rows for every parent program not yet granted.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.ClienteUsuario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.usuario.domain.Permission;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.domain.UsuarioEmpresaPrograma;
import com.belrifen.antara.usuario.domain.UsuarioView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.SHCrypto;
import com.belrifen.antara.util.compartilhado.Tree;
import com.belrifen.antara.util.compartilhado.UserTreeCreator;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.LicenseControlMechanism;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * BO que gerencia as regras de usuario e suas permissoes de programa.
 */
public class UsuarioAntaraBO extends BOTemplate {
	
	/**
	 * One generic parameter serves two purposes: a value above zero turns password expiry on, and
	 * the same value is the number of days a new password stays valid.
	 */
	private static final String EXPIRE_ENABLED = "EXPIRE_ENABLED";
	/**
	 * Read by checkLogin: while the license is blocked, only users flagged "A" may log in.
	 */
	@Resource
	private LicenseControlMechanism licenseControlMechanism;
	/**
	 * Source of the EXPIRE_ENABLED value read by isExpiredPasswordEnabled and
	 * passwordValidPeriodLength.
	 */
	@Resource
	private ParametroGenericoBO parametroGenericoBO;
	
	/**
	 * Lists the companies in which the user has a permission row for the program with this code,
	 * counting only an active user and an active, visible program.
	 */
	public List<Empresa> getEmpresasUsuarioTemAcessoAbrirPrograma(String cdPrograma, Integer idUsuario){
		HQLBuilder hql = new HQLBuilder();
		 hql.append("select emp2 from UsuarioEmpresaPrograma as uepr2 ");
		 hql.append("inner join uepr2.empresa as emp2 ");
		 hql.append("inner join uepr2.usuario as usu2 ");
		 hql.append("inner join uepr2.programa as pro2 ");
		 // HQLBuilder records the value with its named parameter, and toNamedParameters later
		 // hands all of them to namedQuery.
		 hql.append("where pro2.cdPrograma = :cdProgramaAcesso ", cdPrograma);
		 hql.append("and usu2.idUsuario = :usuarioAntara ", idUsuario);
		 hql.append("and usu2.dmSituacao='A' ");
		 hql.append("and pro2.dmSituacao='A' ");
		 hql.append("and pro2.dmVisivel='S' ");
		List<Empresa> found = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return found;
	}
	
	
	/**
	 * Recupera usuario.
	 * 
	 * @param idUsuario
	 *            <code>Integer</code> id do usuario
	 * @return <code>UsuarioAntara</code>
	 * @throws PersistenceMechanismException
	 */
	public UsuarioAntara get(Integer idUsuario)
			throws PersistenceMechanismException {
		UsuarioAntara usuario = dao.load(UsuarioAntara.class, idUsuario);
		// Forces loading of the user's group so callers can read it without lazy loading.
		dao.initialize(usuario.getGrupoUsuario());
		
		List<Empresa> usuariosEmpresas = usuario.getUsuariosEmpresas();
		// The companies collection may be null, so it is only walked when present.
		if(usuariosEmpresas != null) {
			for(Empresa empresa : usuario.getUsuariosEmpresas()) {
				dao.initialize(empresa);
			}
		}
		return usuario;
	}
	
	public ClienteUsuario getClienteUsuario(Integer idClienteUsuario)
			throws PersistenceMechanismException {
		// Pessoa and the linked user are initialized so they can be read once the entity is
		// returned.
		ClienteUsuario clienteUsuario = dao.load(ClienteUsuario.class, idClienteUsuario);
		dao.initialize(clienteUsuario.getPessoa());
		dao.initialize(clienteUsuario.getUsuarioAntara());
		return clienteUsuario;
	}
	
	/**
	 * When a program is given, the filter on the left-joined favorites yields a user only if that
	 * program is one of the user's favorites. Without a result, null is returned.
	 */
	public UsuarioAntara getFavoritos(Integer idUsuario, Programa programa)
			throws PersistenceMechanismException {
		// Positional parameters are added in the same order as the ? placeholders are appended, so
		// the optional program id must come after the user id.
		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select u from UsuarioAntara as u ");
		hql.append(" left join u.favoritos as fav ");
		hql.append(" where u.idUsuario = ? ");
		params.add(idUsuario);
		if (programa != null) {
			hql.append(" and fav.idPrograma = ? ");
			params.add(programa.getIdPrograma());
		}		
		UsuarioAntara usuarioAntara = (UsuarioAntara) dao.uniqueResult(hql.toString(), params.toArray());
		if (usuarioAntara == null) {
			return null;
		}
		
		// Reading getFavoritos here loads the collection, and each favorite's language entries are
		// then initialized for display.
		for (Programa favorito : usuarioAntara.getFavoritos()) {
			dao.initialize(favorito.getProgramasIdiomas());
		}		
		
		return usuarioAntara;
	}

	public UsuarioAntara loadInitializingOperacoesEstoques( Integer idUsuario ) {
		// Every stock operation of the user is initialized so the collection can be used after
		// return.
		UsuarioAntara usuarioAntara = dao.load(UsuarioAntara.class, idUsuario);
		
		for(OperacaoEstoque operacaoEstoque : usuarioAntara.getUsuariosOperacoesEstoques()) {
			dao.initialize(operacaoEstoque);
		}
		
		return usuarioAntara;		
	}
	
	public UsuarioAntara loadUsuarioAntara( Integer idUsuario ) {
		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select u  ");
		hql.append("from UsuarioAntara as u ");
		hql.append("where u.idUsuario = ? ");
		params.add(idUsuario);	
		// Returns null when no user has this id; otherwise the favorites, each favorite and its
		// language entries are initialized before return.
		UsuarioAntara usuarioAntara = (UsuarioAntara) dao.uniqueResult(hql.toString(), params.toArray());
		
		if (usuarioAntara != null) {
			dao.initialize(usuarioAntara.getFavoritos());
			
			for (Programa favorito : usuarioAntara.getFavoritos()) {
				dao.initialize(favorito);
				dao.initialize(favorito.getProgramasIdiomas());
			}
			
			return usuarioAntara;
		}
		
		return null;		
	}
	
	/**
	 * Returns the user's favorite programs, with duplicates removed, but only when the user is
	 * linked to the company with code cdEmpresa: the where clause on the left-joined companies
	 * drops every row otherwise, giving an empty list.
	 */
	public List<Programa> getFavoritos(Integer idUsuario, Integer cdEmpresa)
	throws PersistenceMechanismException {
		StringBuilder hql = new StringBuilder();
		hql.append("select distinct f ");
		hql.append("from UsuarioAntara u ");
		hql.append("left join u.favoritos f ");
		hql.append("left join u.usuariosEmpresas usem ");
		// Fetch joins load language entries and the direct parent together with each favorite.
		hql.append("left join fetch f.programasIdiomas ");
		hql.append("left join fetch f.programaSuperior ");
		hql.append("where u.idUsuario = ? ");
		hql.append("and usem.cdEmpresa = ? ");
		List<Programa> result = dao.query(hql.toString(), idUsuario, cdEmpresa);
		Programa programaToDoTheMasterInitialization = null;
		for (Programa programa : result) {
			programaToDoTheMasterInitialization = programa;
			// Walks up the parent chain so every ancestor is initialized too. For favorite C under
			// B under A, it initializes C, B and C's languages, then B, A and B's languages, then
			// A and A's languages, and stops when A's parent is null.
			while (programaToDoTheMasterInitialization != null){
				dao.initialize(programaToDoTheMasterInitialization);
				dao.initialize(programaToDoTheMasterInitialization.getProgramaSuperior());
				dao.initialize(programaToDoTheMasterInitialization.getProgramasIdiomas());
				programaToDoTheMasterInitialization = programaToDoTheMasterInitialization.getProgramaSuperior();				
			}
		}
		return result;
	}
	/**
	 * Recupera usuario pelo nmUsuario.
	 * 
	 * @param nmUsuario
	 *            <code>String</code> nome do usuario
	 * @return <code>UsuarioAntara</code>
	 * @throws PersistenceMechanismException
	 */
	public UsuarioAntara get(String nmUsuario)
			throws PersistenceMechanismException {
		
		StringBuffer hql = new StringBuffer();
		hql.append("from UsuarioAntara as u ");
		// Name matching ignores case on both sides, and only active users are found; the result is
		// null when none match.
		hql.append("where lower(u.nmUsuario) = lower(?) ");
		hql.append("and u.dmSituacao = 'A' ");
		UsuarioAntara usuario = (UsuarioAntara) dao.uniqueResult(hql.toString(), nmUsuario);
		if (usuario != null) {
			List<Empresa> usuariosEmpresas = usuario.getUsuariosEmpresas();
			if(usuariosEmpresas != null) {
				for(Empresa empresa : usuariosEmpresas) {
					dao.initialize(empresa);
				}
			}
		}
		return usuario;
	}
	
	public void changePassword( Integer userId, String oldPassword, String newPassword )
		throws AntaraException {
		// Both passwords are hashed so they can be compared with the stored hash txSenha; the
		// plain texts are never compared.
		UsuarioAntara usuarioAntara = get( userId );
		String cryptedPassword = cryptPass( newPassword );
		String cryptedOldPassword = cryptPass( oldPassword );
		
		// Since the old hash must equal the stored one, the next check rejects a new password
		// equal to the old one with SENHA_DEVE_SER_DIFERENTE.
		if( cryptedOldPassword.equals(usuarioAntara.getTxSenha()) ) {
			if( cryptedPassword.equals(usuarioAntara.getTxSenha()) )
				throw new BusinessRuleException(
					"SENHA_DEVE_SER_DIFERENTE",
					true
					);
			usuarioAntara.setTxSenha( cryptedPassword );
			// Expiry is checked first because passwordValidPeriodLength parses the parameter
			// without a null check. With a value of "90", the new expiry date is today plus 90
			// days.
			if( isExpiredPasswordEnabled() ) {
				usuarioAntara.setDtExpirar( 
						new LocalDate().plusDays(passwordValidPeriodLength())
					);
			}
			// Flushes the changed hash and date to the database before the method returns.
			dao.flush();
		} else {
			throw new BusinessRuleException(
					"SENHA_ANTIGA_INVALIDA",
					true);
		}
	}
	
	/**
	 * Parses EXPIRE_ENABLED as a day count; a missing or non-numeric value makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public int passwordValidPeriodLength() {
		return Integer.parseInt( parametroGenericoBO.getValue( EXPIRE_ENABLED ) );
	}
	
	/**
	 * Salva usuario.
	 * 
	 * @param usuario
	 *            <code>UsuarioAntara</code> usuario
	 * @throws AntaraException
	 */
	public void save(UsuarioAntara usuario) throws AntaraException {
		// Passing null permissions saves the user and leaves its permission rows untouched.
		save(usuario, null);
	}
	
	/**
	 * Saves a new or existing user and, when permissions is not null, replaces all of the user's
	 * permission rows with the given ones.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(UsuarioAntara user, List<UsuarioEmpresaPrograma> permissions) throws AntaraException {
		try {
			if (user.getIdUsuario() != null) {
				// For an existing user, a txSenha different from the stored hash is taken as a new
				// plain-text password and hashed. An equal value is taken as the already hashed
				// password and kept.
				UsuarioAntara usuarioOld = get(user.getIdUsuario());
				if (!usuarioOld.getTxSenha().equals(user.getTxSenha())) {
					user.setTxSenha(cryptPass(user.getTxSenha()));					
				}
				// Removes the loaded copy from the session so only the instance being saved is
				// held there for this id.
				dao.evict(usuarioOld);
				if (permissions != null) {
					unregisterPermissions(user);
				}
			} else {
				// A new user must have an unused name, and its password always arrives as plain
				// text and is hashed.
				validaNmUsuario( user.getNmUsuario() );
				user.setTxSenha(cryptPass(user.getTxSenha()));
			}
			
			dao.save(user);
			// Writes the user row before the permission rows that reference it are saved.
			dao.flush();
			
			if (permissions != null) {
				registerPermissions(user, permissions);
			}
		} catch (Exception e) {
			// Every exception from the steps above ends up as one of two business errors: a
			// message containing USPF_PK becomes PROGRAMA_JA_ADICIONADO_FAVORITOS, and any other
			// becomes NOME_DE_USUARIO_JA_CADASTRADO.
			String s = e.getMessage();
			if (s.indexOf("USPF_PK") > -1) {
				throw new BusinessRuleException(
						"PROGRAMA_JA_ADICIONADO_FAVORITOS",
						true);
			} else {
				throw new BusinessRuleException(
						"NOME_DE_USUARIO_JA_CADASTRADO",
						true);
			}
		}
	}

	/**
	 * Verifica se uma combinacao de nome de usuario/senha confere com dados em
	 * banco.
	 * 
	 * @param nmUsuario
	 *            <code>String</code> nome do usuario
	 * @param password
	 *            <code>String</code> senha do usuario
	 * @return boolean true, se combinacao for valida
	 * @throws PersistenceMechanismException
	 */
	public boolean checkLogin(String nmUsuario, String password)
			throws PersistenceMechanismException {
		// The lookup ignores case and finds only active users, so unknown or inactive names return
		// false.
		UsuarioAntara usuario = get(nmUsuario);
		String passwordCriptografado = cryptPass(password);
		if (usuario != null
				&& usuario.getTxSenha().equals(passwordCriptografado)){
			// The license block is checked only after the password matches. Users whose flag is
			// not "A" get a BusinessRuleException whose message is also printed to standard
			// output.
			if (licenseControlMechanism.isBlocked() && !"A".equals(usuario.getDmSuperUsuario())){
				String txtMessage = DefaultMessages.get("ANTARA_BLOQUEADO_FAVOR_CONTATE_O_ADMINISTRADOR"); 
				System.out.println("[AntaraBloqueado] " + DefaultMessages.get("USUARIO") + ": " + nmUsuario + " -> " + txtMessage);
				throw new BusinessRuleException(txtMessage);
			}else{
				return true;
			}
		}else{
			return false;
		}
	}

	/**
	 * Cria encoding de uma senha.
	 * 
	 * @param password
	 *            <code>String</code> senha
	 * @return <code>String</code> senha encodificada
	 */
	private String cryptPass(String password) {
		// The single hashing point: stored passwords and every comparison go through
		// SHCrypto.process.
		return new SHCrypto(password).process();
	}

	/**
	 * Recupera lista de programas abaixo da hierarquia dada.
	 * 
	 * @param superior
	 *            <code>Programa</code> programa superior
	 * @param usuario
	 *            <code>UsuarioAntara</code> usuario para o qual a lista deve
	 *            ser montada
	 * @return <code>List<Programa></code> lista montada
	 * @throws PersistenceMechanismException
	 */
	public List<Programa> getChildren(Programa superior, UsuarioAntara usuario, Empresa empresa)
		throws PersistenceMechanismException {
		
		// A null superior selects root-level programs, those without a parent.
		Long idPrograma = superior == null ? null : superior.getIdPrograma();
		
		List<Programa> lst = null;
		// Only flag "N" uses permission rows for the company; any other flag value goes through
		// getAdminChildren, which does not filter by company.
		if ("N".equals(usuario.getDmSuperUsuario())) {
			lst = getNormalChildren(idPrograma, usuario, empresa);
		} else {
			lst = getAdminChildren(idPrograma, usuario);
		}
		// Language entries and parent of each program are initialized for the menu that uses them.
		if (lst != null) {
			for (Programa programa : lst) {
				dao.initialize(programa.getProgramasIdiomas());
				dao.initialize(programa.getProgramaSuperior());
			}
		}
		return lst;
	}

	/**
	 * Recupera lista todos os menus abaixo da hierarquia dada. Usado para
	 * construir a arvore da esquerda em 'programas'.
	 * 
	 * @param idPrograma
	 *            <code>Long</code> id do programa
	 * @param usuario
	 *            <code>UsuarioAntara</code> usuario autenticado
	 * @return <code>List<Programa></code> lista montada
	 * @throws PersistenceMechanismException
	 */
	private List<Programa> getAdminChildren(Long idPrograma, UsuarioAntara usuario)
		throws PersistenceMechanismException {
		
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		hql.append("select p ");
		hql.append("from Programa as p ");
		hql.append("left join p.programaSuperior as ps ");
		// The constant true condition lets every later condition start with "and".
		hql.append("where 1 = 1 ");
		if (idPrograma != null) {
			hql.append("and ps.idPrograma = ? ");
			params.add(idPrograma);
		} else {
			hql.append("and ps is null ");
		}
		// Flag "S" sees only active, visible programs, "P" sees active ones, and any other value
		// (such as "A") sees all of them.
		if ("S".equals(usuario.getDmSuperUsuario())){
			hql.append("and p.dmSituacao = 'A' ");
			hql.append("and p.dmVisivel = 'S' ");			
		}else if ("P".equals(usuario.getDmSuperUsuario())){
			hql.append("and p.dmSituacao = 'A' ");
		}
		hql.append("order by p.nrOrdem ");
		List<Programa> lst = dao.query(hql.toString(), params.toArray());
		return lst;
	}
	
	/**
	 * Recupera lista de programas abaixo de um programa superior.
	 * 
	 * @param idPrograma
	 *            <code>Long</code> id do programa superior
	 * @param usuario
	 *            <code>UsuarioAntara</code> usuario autenticado
	 * @return <code>List<Programa></code> lista montada
	 * @throws PersistenceMechanismException
	 */
	private List<Programa> getNormalChildren(Long idPrograma, UsuarioAntara usuario, Empresa empresa)
		throws PersistenceMechanismException {
		
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();		
		// The entities are bound directly, and their order (user, company, then optional parent
		// id) matches the ? placeholders below.
		params.add(usuario);
		params.add(empresa);
		hql.append("select u.programa ");
		hql.append("from UsuarioEmpresaPrograma as u ");
		hql.append("where u.usuario = ? ");
		hql.append("and u.programa.dmSituacao = 'A' ");
		hql.append("and u.programa.dmVisivel= 'S' ");
		hql.append("and u.empresa = ? ");
		if (idPrograma != null) {
			hql.append("and u.programa.programaSuperior.idPrograma = ? ");
			params.add(idPrograma);
		} else {
			hql.append("and u.programa.programaSuperior is null ");
		}
		hql.append("order by u.programa.nrOrdem ");
		List<Programa> lst = dao.query(hql.toString(), params.toArray());
		return lst;		
	}
	
	/**
	 * Searches users by example. A logged-in user whose flag is not "A" never sees users flagged
	 * "A" or "P".
	 */
	public List<UsuarioAntara> queryByExample( final UsuarioAntara example, final UsuarioAntara usuarioLogado )
	throws PersistenceMechanismException {
		Criterion criterion = null;
		// Condicionando resultados quando nao for super usuario
		if (!"A".equals(usuarioLogado.getDmSuperUsuario())) {
			// Under SQL null comparison rules, a user with a null dmSuperUsuario fails both
			// not-equal tests and is also left out.
			criterion = Restrictions.and(
					Restrictions.ne("dmSuperUsuario", "A"),
					Restrictions.ne("dmSuperUsuario", "P")
					);
		}
		// A null criterion adds no restriction beyond the example.
		return dao.queryByExample(
				UsuarioAntara.class, 
				example, 
				null, 
				criterion
				);
	}
	
	public List<ClienteUsuario> queryByExample( final ClienteUsuario example )
		throws AntaraException {
		
		List<ClienteUsuario> result = dao.queryByExample(
				ClienteUsuario.class, 
				example, 
				new String[]{"idClienteUsuario"}
				);
		
		// Pessoa and the linked user are initialized for each result so callers can read them.
		for (ClienteUsuario clienteUsuario: result) {
			dao.initialize(clienteUsuario.getPessoa());
			dao.initialize(clienteUsuario.getUsuarioAntara());
		}
		
		return result;
	}
	
	public Tree getUserMenu(Integer idUsuario, Locale locale, Empresa empresa)
			throws PersistenceMechanismException {
		// The user comes from get(Integer), so its group and companies are loaded before the tree
		// is built for the locale and company.
		Tree treeMenu = new UserTreeCreator().getHierarchicMenu(this.get(idUsuario), locale, empresa);
		return treeMenu;
	}

	public UsuarioAntara carregaUsuario(Integer idUsuario)
	throws PersistenceMechanismException {
		// Same as get(Integer), which already initializes the companies before the second pass
		// below.
		UsuarioAntara usuario = get(idUsuario);
		List<Empresa> usuariosEmpresas = usuario.getUsuariosEmpresas();
		if(usuariosEmpresas != null) {
			for(Empresa empresa : usuariosEmpresas) {
				dao.initialize(empresa);
			}
		}
		return usuario;
	}

	public List<UsuarioEmpresaPrograma> listPermissions(UsuarioAntara user, Empresa company, Programa program)
			throws AntaraException {
		// A null company or program leaves that filter out. The program is fetched in the same
		// query by a join.
		DetachedCriteria criteria = DetachedCriteria.forClass(UsuarioEmpresaPrograma.class);
		criteria.add(Restrictions.eq("usuario", user));
		criteria.setFetchMode("programa", FetchMode.JOIN);
		if (company != null) {
			criteria.add(Restrictions.eq("empresa", company));	
		}	
		if (program != null) {
			criteria.add(Restrictions.eq("programa", program));
		}
		List<UsuarioEmpresaPrograma> result = dao.findByDetachedCriteria(criteria);
		return result;
	}
	
	/**
	 * Builds one Permission per company. Each of the user's companies starts as an all-false
	 * entry, and each real row then replaces the entry with the same cdEmpresa. For companies 1
	 * and 2 and a row for 2 with dmInsert "S", company 1 stays all false, and company 2 gets true,
	 * true, false, false.
	 */
	public List<Permission> getPermissionsByUser(UsuarioAntara usuarioAntara, Programa programa, Locale locale)
	throws AntaraException {
		List<UsuarioEmpresaPrograma> usuariosEmpresasProgramas = listPermissions(usuarioAntara, null, programa);
		List<Empresa> empresasUsuarioAntara = get(usuarioAntara.getIdUsuario()).getUsuariosEmpresas();
		HashMap<Integer, Permission>mapPermissions = new HashMap<Integer, Permission>();	
			
		// programa must be non-null here whenever the user has companies, since its language entry
		// is read for each placeholder.
		for (Empresa empresa: empresasUsuarioAntara) {
			mapPermissions.put(
					empresa.getCdEmpresa(),
					new Permission(
						empresa,
						programa,
						programa.getProgramaIdioma(locale),
						false,
						false,
						false,
						false)
					);
		}
		
		for (UsuarioEmpresaPrograma usuarioEmpresaPrograma : usuariosEmpresasProgramas) {
			dao.initialize(usuarioEmpresaPrograma.getPrograma().getProgramaIdioma(locale));
			mapPermissions.put(
					usuarioEmpresaPrograma.getEmpresa().getCdEmpresa(),
					new Permission(
							usuarioEmpresaPrograma.getEmpresa(),
							usuarioEmpresaPrograma.getPrograma(),
							usuarioEmpresaPrograma.getPrograma().getProgramaIdioma(locale), 
							true,							
							"S".equals(usuarioEmpresaPrograma.getDmInsert()),
							"S".equals(usuarioEmpresaPrograma.getDmUpdate()),
							"S".equals(usuarioEmpresaPrograma.getDmDelete())
							)
					);						
		}
		// Results follow HashMap order, so they are in no set order by company.
		return new ArrayList<Permission>(mapPermissions.values());
	}
	
	/**
	 * For each visible permission, replaces that company's row for the program, adds the program
	 * to the user's programs if missing, and grants empty rows on every ungranted ancestor.
	 * Invisible permissions leave that company's rows as they are.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void justAddNoRemovePreviousPermissions(List<Permission> permissions, UsuarioAntara usuarioAntara, Programa programa, UsuarioAntara usuarioLogado)
	throws AntaraException {		
		for (Permission permission : permissions) {
			if (permission.isVisible()) {
				StringBuffer hql = new StringBuffer(); 				
				hql.append(" delete from UsuarioEmpresaPrograma ");
				hql.append(" where usuario.idUsuario = ? ");
				hql.append(" and empresa.cdEmpresa = ?");
				hql.append(" and programa.idPrograma = ? ");
				dao.delete(
						hql.toString(), 
						new Object[]{
							usuarioAntara.getIdUsuario(), 
							permission.getCompany().getCdEmpresa(), 
							programa.getIdPrograma()}
						);
				// Flushing the delete first keeps the removed row and the new row for the same
				// user, company and program from being written together.
				dao.flush();
				UsuarioEmpresaPrograma usuarioEmpresaPrograma = new UsuarioEmpresaPrograma();
				usuarioEmpresaPrograma.setUsuario(usuarioAntara);
				usuarioEmpresaPrograma.setEmpresa(permission.getCompany());
				usuarioEmpresaPrograma.setPrograma(programa);
				usuarioEmpresaPrograma.setDmInsert(permission.isInsertable() ? "S" : "N");
				usuarioEmpresaPrograma.setDmUpdate(permission.isUpdatable() ? "S" : "N");
				usuarioEmpresaPrograma.setDmDelete(permission.isDeletable() ? "S" : "N");
				usuarioEmpresaPrograma.setUsuarioStamp(usuarioLogado.getNmUsuario());
				
				dao.save(usuarioEmpresaPrograma);
				dao.flush();
				
				if (usuarioNaoPossuiPrograma(usuarioEmpresaPrograma)) {
					usuarioAntara.getProgramas().add(programa);
					dao.save(usuarioAntara);					
					dao.flush();
				}
				
				// Climbs parents while the generated row has a program per hasPrograma and no row
				// exists for it. For C under B under A with A already granted, it saves a row for
				// B and stops at A.
				UsuarioEmpresaPrograma usuarioEmpresaProgramaParent = generateUsuarioEmpresaProgramaParent(usuarioEmpresaPrograma);
				while (usuarioEmpresaProgramaParent.hasPrograma() && programaSuperiorNaoLiberado(usuarioEmpresaProgramaParent)){
					dao.save(usuarioEmpresaProgramaParent);
					dao.flush();
					usuarioEmpresaProgramaParent = generateUsuarioEmpresaProgramaParent(usuarioEmpresaProgramaParent);					
				}
			}
		}
	}
	
	/**
	 * Deletes the user's rows for this program in every company, then adds the visible ones, so
	 * companies marked not visible end with no row.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void updatePermissoesProgramas(List<Permission> permissions, UsuarioAntara usuarioAntara, Programa programa, UsuarioAntara usuarioLogado)
	throws AntaraException {
		unregisterPermissionsByUserAndProgram(usuarioAntara, programa);
		justAddNoRemovePreviousPermissions(permissions, usuarioAntara, programa, usuarioLogado);
	}
	
	/**
	 * True when the user's programs collection holds no program with the same cdPrograma; only the
	 * size of the result is used.
	 */
	private boolean usuarioNaoPossuiPrograma(UsuarioEmpresaPrograma usuarioEmpresaPrograma)
			throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		hql.append("select usan ");
		hql.append("from UsuarioAntara as usan ");
		hql.append("inner join usan.programas as prog ");
		hql.append("where usan.idUsuario = ? ");
		params.add(usuarioEmpresaPrograma.getUsuario().getIdUsuario());
		hql.append("and prog.cdPrograma = ? ");
		params.add(usuarioEmpresaPrograma.getPrograma().getCdPrograma());
		List<UsuarioEmpresaPrograma> list = dao.query(hql.toString(), params.toArray());
		return (list == null) ? true : (list.size() == 0) ? true : false;
	}
	
	/**
	 * Builds the row for the parent program with the same user, company and stamp, granting no
	 * insert, update or delete. At a root program, the parent is null.
	 */
	private UsuarioEmpresaPrograma generateUsuarioEmpresaProgramaParent(UsuarioEmpresaPrograma usuarioEmpresaPrograma) {
		UsuarioEmpresaPrograma usuarioEmpresaProgramaParent = new UsuarioEmpresaPrograma();
		usuarioEmpresaProgramaParent.setUsuario(usuarioEmpresaPrograma.getUsuario());
		usuarioEmpresaProgramaParent.setEmpresa(usuarioEmpresaPrograma.getEmpresa());
		usuarioEmpresaProgramaParent.setPrograma(usuarioEmpresaPrograma.getPrograma().getProgramaSuperior());
		usuarioEmpresaProgramaParent.setDmInsert("N");
		usuarioEmpresaProgramaParent.setDmUpdate("N");
		usuarioEmpresaProgramaParent.setDmDelete("N");
		usuarioEmpresaProgramaParent.setUsuarioStamp(usuarioEmpresaPrograma.getUsuarioStamp());
		return usuarioEmpresaProgramaParent;
	}
	
	/**
	 * True when no row exists yet for this program, user and company.
	 */
	private boolean programaSuperiorNaoLiberado(UsuarioEmpresaPrograma usuarioEmpresaPrograma)
	throws AntaraException {
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		hql.append("select uemp ");
		hql.append("from UsuarioEmpresaPrograma as uemp ");
		hql.append("inner join uemp.programa as prog ");
		hql.append("inner join uemp.usuario as user ");
		hql.append("inner join uemp.empresa as empr ");
		hql.append("where prog.idPrograma = ? ");
		params.add(usuarioEmpresaPrograma.getPrograma().getIdPrograma());
		hql.append("and user.idUsuario = ? ");
		params.add(usuarioEmpresaPrograma.getUsuario().getIdUsuario());
		hql.append("and empr.cdEmpresa = ? ");
		params.add(usuarioEmpresaPrograma.getEmpresa().getCdEmpresa());
		List<UsuarioEmpresaPrograma> list = dao.query(hql.toString(), params.toArray());
		return (list == null) ? true : (list.size() == 0) ? true : false;
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void registerPermissions(UsuarioAntara user, List<UsuarioEmpresaPrograma> permissions)
		throws AntaraException {
		
		for (UsuarioEmpresaPrograma permission : permissions) {
			// Only the id of the given program is used; it is replaced by a proxy for that id. No
			// existing rows are removed and nothing is flushed here.
			permission.setPrograma(
				dao.createProxy(
					Programa.class, 
					permission.getPrograma().getIdPrograma()
					)
				);
			permission.setUsuario(user);
			dao.save(permission);
		}
		
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void delete( UsuarioAntara user )
		throws AntaraException {
		// Permission rows reference the user, so they are deleted before the user itself.
		unregisterPermissions(user);
		super.delete( user );
	}
	
	private void unregisterPermissions(UsuarioAntara user)
		throws AntaraException {
		// Bulk delete of every row of the user, across all companies and programs.
		String hql = "delete from UsuarioEmpresaPrograma where usuario.idUsuario = ?";
		dao.delete(hql, new Object[]{user.getIdUsuario()});
	}
	
	private void unregisterPermissionsByUserAndProgram(UsuarioAntara user, Programa programa)
	throws AntaraException {
		StringBuffer hql = new StringBuffer();
		// Bulk delete across all companies for this user and program.
		hql.append("delete from UsuarioEmpresaPrograma ");
		hql.append("where usuario.idUsuario = ? ");
		hql.append("and programa.idPrograma = ? ");
		dao.delete(
				hql.toString(), 
				new Object[]{
					user.getIdUsuario(),
					programa.getIdPrograma()}
				);
	}
	
	public List<Programa> listPrograms(UsuarioAntara user, Empresa company)
	throws PersistenceMechanismException {
		StringBuilder hql = new StringBuilder();
		// Users whose flag is neither "S" nor "A" see only programs with a permission row in the
		// company. Flag "S" also limits the full list to visible, active programs.
		if (!"S".equals(user.getDmSuperUsuario()) && !"A".equals(user.getDmSuperUsuario())) {
			// The inner fetch join loads language entries with each program and leaves out
			// programs that have none; distinct removes the repeated rows the fetch produces.
			hql.append("select distinct p from UsuarioEmpresaPrograma u inner join u.programa p inner join fetch p.programasIdiomas i ");
			hql.append("where u.empresa = ? and u.usuario = ?");
			return dao.query(hql.toString(), company, user);			
		} else{
			hql.append("select distinct p from Programa p inner join fetch p.programasIdiomas i ");
			if ("S".equals(user.getDmSuperUsuario())){
				hql.append(" where p.dmVisivel = 'S' ");
				hql.append(" and p.dmSituacao = 'A' ");
			}else if ("P".equals(user.getDmSuperUsuario())){
				hql.append(" and p.dmSituacao = 'A' ");
			}
			return dao.query(hql.toString());
		}
	}	

	public List<UsuarioEmpresaPrograma> getProgramPermissions(UsuarioAntara user, Empresa company, Programa program)
	throws PersistenceMechanismException {
		// The example carries only the user, company and program, so the match depends on those
		// three values.
		UsuarioEmpresaPrograma example = new UsuarioEmpresaPrograma();
		example.setUsuario(user);
		example.setEmpresa(company);
		example.setPrograma(program);
		return dao.queryByExample(UsuarioEmpresaPrograma.class, example);
	}
	
	public boolean isExpiredPasswordEnabled() {
		// Missing or "0" means disabled, "30" means enabled; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		String days = parametroGenericoBO.getValue(EXPIRE_ENABLED);
		return days != null && Integer.parseInt(days) > 0;
	}
	
	public Programa pesquisaPrograma ( Long idPrograma )
		throws AntaraException {
		Programa programa = dao.load(
				Programa.class,
				idPrograma
				);
		// Language entries are initialized so the program's names can be read after return.
		dao.initialize(programa.getProgramasIdiomas());
		return programa;
	}

	/**
	 * Retorna a lista de usuarios ativos com seu grupo de usuario.
	 */
	public List<UsuarioView> listarUsuarios(){
		StringBuilder hql = new StringBuilder();
		// The aliases match UsuarioView property names for the projection. The left join keeps
		// users without a group, whose group columns are then null.
		hql.append(" select usan.idUsuario as idUsuario ");
		hql.append("     , usan.nmUsuario as nmUsuario ");
		hql.append("     , usan.nmUsuarioCompleto as nmUsuarioCompleto ");
		hql.append("     , grus.cdGrupoUsuario as cdGrupoUsuario ");
		hql.append("     , grus.nmGrupoUsuario as nmGrupoUsuario ");
		hql.append(" from UsuarioAntara as usan ");
		hql.append(" left join usan.grupoUsuario grus");
		hql.append(" where usan.dmSituacao = 'A' ");
		return dao.query(UsuarioView.class,hql.toString());
	}
	
	public void validaNmUsuario( String nmUsuario ) {
		UsuarioAntara usuario = new UsuarioAntara();
		usuario.setNmUsuario(nmUsuario);
		// Any user matched by example on this name rejects it with NOME_DE_USUARIO_JA_CADASTRADO.
		List<UsuarioAntara> result = queryByExample(usuario);
		if(CollectionsUtil.isNotEmpty(result)) {
			throw new BusinessRuleException("NOME_DE_USUARIO_JA_CADASTRADO", true);
		}
	}
	
	public UsuarioAntara getByNmUsuario(String nmUsuario) {
		DetachedCriteria criteria = DetachedCriteria.forClass(UsuarioAntara.class);
		// Exact, case-sensitive match in any situation, active or not;
		// dao.uniqueResultByDetachedCriteria supplies the single result.
		criteria.add(Restrictions.eq("nmUsuario", nmUsuario));
		return (UsuarioAntara)dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	public UsuarioAntara getByNmUsuarioIgnoreCase( String nmUsuario ) {
		// Both sides are upper-cased to ignore case, so nmUsuario must be non-null. Unlike
		// get(String), inactive users are found too.
		HQLBuilder hql = new HQLBuilder().append(" FROM UsuarioAntara usan ")
		.append(" WHERE UPPER(usan.nmUsuario) = :nmUsuario ", nmUsuario.toUpperCase());

		return (UsuarioAntara)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
