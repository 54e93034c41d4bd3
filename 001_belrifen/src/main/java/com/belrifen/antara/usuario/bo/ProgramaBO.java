/*
 * Manages program records: saving with a generated id and a code-uniqueness check, lookups by
 * code, class name or id that force lazy Hibernate associations to load, and building per-language
 * program trees. Saving and state changes merge or load the program, then run a ProgramWalker with
 * an ActiveInactiveWalkerAction before flushing. The tree builders run one criteria query per
 * node, recursing down from root programs (no superior), while the initialize helpers climb the
 * superior chain upward. Access lookups branch on the user's dmSuperUsuario flag between an
 * unrestricted query and one joined through UsuarioEmpresaPrograma.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.Permission;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Tree;
import com.belrifen.antara.util.compartilhado.TreeNode;
import com.belrifen.antara.util.compartilhado.UserTreeCreator;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProgramaBO extends BOTemplate<Programa> {	

	/**
	 * Initializes each ProgramaIdioma element on its own, since callers pass lists whose elements
	 * may still be lazy proxies.
	 */
	private void initializeIdiomas(List<ProgramaIdioma> programasIdiomas) {
		for (ProgramaIdioma programaIdioma : programasIdiomas) {
			dao.initialize(programaIdioma);
		}
	}
	
	@AntaraTransactional
	@Override
	public Programa save(Programa programa) throws AntaraException {
		// A new program gets the next id from getIdUltimoPrograma (max id plus one, e.g. max 41
		// gives 42), and when it has no code, the number returned again by that query becomes its
		// code as text, e.g. "42".
		if (programa.getIdPrograma() == null) {
			programa.setIdPrograma(Long.parseLong(getIdUltimoPrograma().toString()));
			if (programa.getCdPrograma() == null) {
				programa.setCdPrograma(getIdUltimoPrograma().toString());
			}
		}
		// Runs after the id is assigned, so the uniqueness query always excludes this program's
		// own row; a code held by any other program throws MSG_CODIGO_JA_CADASTRADO.
		validaUnicidadeCdPrograma(programa);
		// merge returns the managed instance, and the walker and the return value use that
		// instance, not the argument.
		programa = (Programa) dao.merge(programa);
		// The walker starts from the merged program with an action built from its dmVisivel value;
		// flush then sends the pending changes to the database before returning.
		ProgramWalker walker = new ProgramWalker(programa, new ActiveInactiveWalkerAction(programa.getDmVisivel()));
		walker.walk();
		dao.flush();
		return programa;
	}

	private void validaUnicidadeCdPrograma(Programa programa) {
		if (hasCdProgramaCadastrado(programa)) {
    		throw new BusinessRuleException("MSG_CODIGO_JA_CADASTRADO",true);
    	}
	}

	/**
	 * Counts programs with the same cdPrograma; excluding the program's own id lets an update keep
	 * its code. Returns true when the count is above zero.
	 */
	private boolean hasCdProgramaCadastrado(Programa programa) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(*) ");
		hql.append("from Programa as prog ");
		hql.append("where prog.cdPrograma = ? ");
		params.add(programa.getCdPrograma());		
		if (programa.getIdPrograma() != null) {
			hql.append("and prog.idPrograma <> ? ");
			params.add(programa.getIdPrograma());
		}
		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null && result.longValue() > 0;
	}

	/**
	 * Returns null when no program has this code; otherwise the result's superior chain, users,
	 * children and languages are loaded. saveAll uses it to skip codes already stored.
	 */
	public Programa findByCode(String code) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(Programa.class);
		criteria.add(Restrictions.eq("cdPrograma", code));
		Programa result = (Programa) dao.uniqueResultByDetachedCriteria(criteria);
		if (result != null){
			initializePrograma(result);
		}
		
		return result;
	}

	/**
	 * Matches nmPrograma exactly and, unlike findByCode, loads no associations.
	 */
	public Programa findByClassName(String className) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(Programa.class);
		criteria.add(Restrictions.eq("nmPrograma", className));
		Programa result = (Programa) dao.uniqueResultByDetachedCriteria(criteria);
		return result;
	}

	/**
	 * load is used without a null check before initializePrograma walks its associations, so the
	 * id is expected to exist.
	 */
	public Programa get(Long id) throws PersistenceMechanismException {
		Programa result = dao.load(Programa.class, id);
		initializePrograma(result);				
		return result;
	}

	/**
	 * Loads the superior chain first, then the users, the direct children with their own child
	 * collections and languages, and finally this program's languages; grandchildren are loaded
	 * only as a collection, not one by one.
	 */
	private void initializePrograma(Programa result) {
		inicializaProgramaSuperior(result);
		for (UsuarioAntara usuarioAntara : result.getUsuarios()) {
			dao.initialize(usuarioAntara);
		}		
		dao.initialize(result.getProgramas());
		for (Programa programa : result.getProgramas()) {
			dao.initialize(programa.getProgramas());
			initializeIdiomas(programa.getProgramasIdiomas());
		}
		
		initializeIdiomas(result.getProgramasIdiomas());
	}

	/**
	 * Recurses up the superior chain: for each ancestor it loads its languages, the ancestor
	 * itself, its children collection and its own superior's children collection, stopping at a
	 * program with no superior.
	 */
	private void inicializaProgramaSuperior(Programa result) throws PersistenceMechanismException {
		if (result.getProgramaSuperior() != null) {
			dao.initialize(result.getProgramaSuperior().getProgramasIdiomas());
			for (ProgramaIdioma programaIdioma : result.getProgramaSuperior().getProgramasIdiomas()) {
				dao.initialize(programaIdioma);
			}
			Programa programaSuper = result.getProgramaSuperior();
			dao.initialize(programaSuper);
			dao.initialize(programaSuper.getProgramas());
			if (programaSuper.getProgramasIdiomas() != null){
				dao.initialize(programaSuper.getProgramasIdiomas());
				initializeIdiomas(programaSuper.getProgramasIdiomas());	
			}
			if (programaSuper.getProgramaSuperior() != null) {
				dao.initialize(programaSuper.getProgramaSuperior().getProgramas());
				inicializaProgramaSuperior(programaSuper.getProgramaSuperior());
			}
		}
	}
	
	public Programa getSimples(Long id) throws AntaraException {
		Programa result = dao.load(Programa.class, id);
		return result;
	}

	/**
	 * The fetch join on the language collection repeats a program once per language row, so
	 * results go into a HashSet to drop repeats and are then re-sorted by idPrograma, because the
	 * set loses the query order.
	 */
	@Override
	public List<Programa> queryByExample(Programa example)
			throws PersistenceMechanismException {
		List<Programa> resultN = new ArrayList<Programa>();
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select prog ");
		hql.append("from Programa as prog ");
		hql.append("left join fetch prog.programasIdiomas ");
		hql.append("left join fetch prog.programaSuperior ");
		hql.append(this.dao.createWhere(Programa.class, example, "prog", params));
		hql.append("order by prog.idPrograma ");
		List<Programa> result = this.dao.query(hql.toString(), params.toArray());
		if (result != null && result.size() > 0) {
			Set<Programa> programas = new HashSet<Programa>();
			for (Programa programa : result)
				programas.add(programa);
			for (Programa programa : programas) {
				dao.initialize(programa.getProgramaSuperior());
				dao.initialize(programa.getProgramasIdiomas());
				// When the example names a superior, only programs whose superior has the same id
				// are kept, compared as strings; e.g. superior 7 keeps the children of 7 and drops
				// programs with no superior. Without one, every fetched program is kept.
				if (example.getProgramaSuperior() != null){
					if(programa.getProgramaSuperior() != null && example.getProgramaSuperior().getIdPrograma().toString().equals(programa.getProgramaSuperior().getIdPrograma().toString())) {
						resultN.add(programa);
					}
				}
				else{					
					resultN.add(programa);
				}
			}
			
			Collections.sort(resultN, new Comparator<Programa>() {
			
				@Override
				public int compare(Programa progr1, Programa progr2) {
					return progr1.getIdPrograma().compareTo(progr2.getIdPrograma());
				}
			
			});
			
		} 
		return resultN;
	}

	/**
	 * Root programs are those with no programaSuperior; the tree creator builds the hierarchy down
	 * from them.
	 */
	private List<Programa> getRoots() throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		hql.append("from Programa as p ");
		hql.append("where p.programaSuperior is null ");
		return dao.find(hql.toString());
	}

	public Tree getProgramsHierarchic() throws PersistenceMechanismException {
		Tree programsHierarchic = new UserTreeCreator().getProgramsHierarchic(getRoots());
		return programsHierarchic;
	}

	/**
	 * Overload that matches on class name alone, with no code filter.
	 */
	public Programa getPrograma(String clazz, Integer idUsuario)
			throws PersistenceMechanismException {
		return getPrograma(clazz, null, idUsuario);
	}

	/**
	 * dmSuperUsuario S or A gives access to any active program matching the name; other users only
	 * get programs linked to them through UsuarioEmpresaPrograma. A null result, meaning no match
	 * or no access, is returned without initialization.
	 */
	public Programa getPrograma(String clazz, String cdPrograma, Integer idUsuario)
			throws PersistenceMechanismException {
		UsuarioAntara usuario = dao.load(UsuarioAntara.class, idUsuario);
		Programa programa = null;
		if ("S".equals(usuario.getDmSuperUsuario()) || "A".equals(usuario.getDmSuperUsuario()))
			programa = getProgramaToSuperUsuario(clazz, cdPrograma);
		else
			programa = getProgramaToUsuario(clazz, cdPrograma, idUsuario);
		if (programa != null){
			initializePrograma(programa);
		}
		return programa;
	}	

	private Programa getProgramaToSuperUsuario(String clazz,
			String cdPrograma) {
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		hql.append("select prog from Programa as prog ");
		// Both sides are upper-cased inside a like, so matching ignores case and any % or _ in
		// clazz acts as a wildcard; uniqueResult expects at most one match.
		hql.append("where upper(prog.nmPrograma) like upper(?) ");
		param.add(clazz);
		if (cdPrograma != null) {
			hql.append(" and prog.cdPrograma = ? ");
			param.add(cdPrograma);
		}
		hql.append("and prog.dmSituacao = 'A' ");
		
		Programa programa = (Programa) dao.uniqueResult(hql.toString(),param.toArray());
		return programa;
	}

	private Programa getProgramaToUsuario(String clazz, String cdPrograma, Integer idUsuario) {
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		
		hql.append("select prog  ");
		// Joining through UsuarioEmpresaPrograma limits the result to programs linked to this
		// user.
		hql.append("from UsuarioEmpresaPrograma usep ");
		hql.append("inner join usep.usuario as usua ");
		hql.append("inner join usep.programa as prog ");
		hql.append("where upper(prog.nmPrograma) like upper(?) ");
		param.add(clazz);
		hql.append("and prog.dmSituacao = 'A' ");
		hql.append("and usua.idUsuario = ? ");
		param.add(idUsuario);

		if (cdPrograma != null) {
			hql.append(" and prog.cdPrograma = ? ");
			param.add(cdPrograma);
		}
		Programa programa = (Programa) dao.uniqueResult(hql.toString(), param.toArray());
		return programa;
	}

	/**
	 * Returns the program itself, not its superior, with its language entries and every ancestor
	 * up to the root loaded along with their languages; the loaded program is expected to have a
	 * superior, since the superior's languages are read without a null check.
	 */
	public Programa getProgramaSuperior(Long id) throws AntaraException {
		Programa result = dao.load(Programa.class, id);
		dao.initialize(result.getProgramaSuperior());
		dao.initialize(result.getProgramasIdiomas());
		for (ProgramaIdioma programaIdioma : result.getProgramasIdiomas()) {
			dao.initialize(programaIdioma);
		}
		Programa programa = result.getProgramaSuperior();
		dao.initialize(programa);
		dao.initialize(programa.getProgramasIdiomas());
		for (ProgramaIdioma programaIdioma : programa.getProgramasIdiomas()) {
			dao.initialize(programaIdioma);
		}
		// Climbs one level per pass until it reaches a program with no superior, initializing each
		// ancestor and its languages.
		while (programa.getProgramaSuperior() != null) {
			programa = programa.getProgramaSuperior();
			dao.initialize(programa);
			dao.initialize(programa.getProgramasIdiomas());
			for (ProgramaIdioma programaIdioma : programa.getProgramasIdiomas()) {
				dao.initialize(programaIdioma);
			}
		}
		return result;
	}

	/**
	 * Returns an unlabelled root whose children are the visible, active root programs in the given
	 * language, filled in recursively by listChildrenPermission.
	 */
	public TreeNode listAllPermissions(String idioma) throws AntaraException {
		TreeNode root = new TreeNode();
		listChildrenPermission(root, null, idioma);
		return root;
	}

	/**
	 * Customized programs are recognized here by a code starting with Z; each one's superior and
	 * languages are loaded before returning.
	 */
	public List<Programa> findCustomizedPrograms() {
		DetachedCriteria criteria = DetachedCriteria.forClass(Programa.class);
		criteria.add(Restrictions.like("cdPrograma", "Z%"));
		List<Programa> result = dao.findByDetachedCriteria(criteria);
		for (Programa programa: result){
			dao.initialize(programa.getProgramaSuperior());
			dao.initialize(programa.getProgramasIdiomas());
		}	
		return result;
	}

	/**
	 * The tree root is labelled with the company's fantasy name, and the customized programs for
	 * the given language hang below it.
	 */
	public ProgramNode listCustomisedPrograms(Empresa company, String idioma)
			throws AntaraException {
		ProgramNode root = new ProgramNode(company.getNmFantasia());
		listCustomisedChildren(root, null, idioma);
		return root;
	}

	/**
	 * Selects ProgramaIdioma rows in the given language whose program is visible (S), customized
	 * and a child of program (a root when program is null), ordered by code, then recurses into
	 * each child. There is one query per node, so a program with no row in that language drops out
	 * together with its subtree.
	 */
	private void listCustomisedChildren(ProgramNode root, Programa program, String idioma)
			throws AntaraException {
		DetachedCriteria programaIdioma = DetachedCriteria.forClass(ProgramaIdioma.class);
		programaIdioma.add(Restrictions.eq("nmIdiomaPais", idioma));
		DetachedCriteria criteria1 = programaIdioma.createCriteria("programa");
		criteria1.add(Restrictions.eq("dmVisivel", "S"));
		criteria1.add(Restrictions.eq("customizado", SimNao.SIM));
		if (program == null)
			criteria1.add(Restrictions.isNull("programaSuperior"));
		else
			criteria1.add(Restrictions.eq("programaSuperior", program));
		criteria1.addOrder(Order.asc("cdPrograma"));
		List<ProgramaIdioma> children = dao.findByDetachedCriteria(criteria1);
		for (ProgramaIdioma child : children) {
			ProgramNode rootProgram = new ProgramNode(child);
			root.insertNode(rootProgram);
			dao.initialize(child.getPrograma().getProgramasIdiomas());
			listCustomisedChildren(rootProgram, child.getPrograma(), idioma);
		}

	}

	/**
	 * Same recursion as listCustomisedChildren, but keeps active programs (A) whether or not they
	 * are customized, orders them by nrOrdem, and wraps each in a Permission with a null first
	 * argument and all four boolean flags false.
	 */
	private void listChildrenPermission(TreeNode root, Programa program, String idioma)
			throws AntaraException {
		DetachedCriteria programaIdioma = DetachedCriteria.forClass(ProgramaIdioma.class);
		programaIdioma.add(Restrictions.eq("nmIdiomaPais", idioma));
		DetachedCriteria criteria1 = programaIdioma.createCriteria("programa");
		criteria1.add(Restrictions.eq("dmVisivel", "S"));
		criteria1.add(Restrictions.eq("dmSituacao", "A"));
		criteria1.addOrder(Order.asc("nrOrdem"));
		if (program == null)
			criteria1.add(Restrictions.isNull("programaSuperior"));
		else
			criteria1.add(Restrictions.eq("programaSuperior", program));
		List<ProgramaIdioma> children = dao.findByDetachedCriteria(criteria1);
		for (ProgramaIdioma child : children) {
			TreeNode rootProgram = new TreeNode(new Permission(null, child.getPrograma(), child, false,false, false, false));
			root.insertNode(rootProgram);
			listChildrenPermission(rootProgram, child.getPrograma(), idioma);
		}	
	}

	/**
	 * Returns the highest idPrograma plus one, e.g. 41 becomes 42.
	 */
	public Long getIdUltimoPrograma() throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(prog.idPrograma) + 1 ");
		hql.append("from Programa as prog ");
		Long result = (Long) dao.uniqueResult(hql.toString());
		return result;
	}

	/**
	 * Returns true when no other program under the given superior uses nrOrdem. The inner join
	 * with programaSuperior means root programs are never counted; a null idProgramaSuperior
	 * checks every program that has a superior, and a null idPrograma counts the program being
	 * edited too.
	 */
	public boolean verificaUnicidadeOrdemPrograma(Long idProgramaSuperior,
			Long idPrograma, Integer nrOrdem) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select Count(*) ");
		hql.append("from Programa as prog ");
		hql.append("inner join prog.programaSuperior as prsp ");
		hql.append("where prog.nrOrdem = ? ");
		params.add(nrOrdem);
		if (idPrograma != null) {
			hql.append("and prog.idPrograma <> ? ");
			params.add(idPrograma);
		}
		if (idProgramaSuperior != null) {
			hql.append("and prsp.idPrograma = ? ");
			params.add(idProgramaSuperior);
		}
		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		if (result.longValue() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Reloads the program by id, so other changes on the passed object are not applied; the stamp
	 * set here and the walker's changes are what reach the flush.
	 */
	public void alteraEstado(Programa programa, String novoEstado, String usuarioStamp)
			throws AntaraException {
		programa = dao.load(Programa.class, programa.getIdPrograma());
		programa.setUsuarioStamp(usuarioStamp);
		ProgramWalker walker = new ProgramWalker(programa, new ActiveInactiveWalkerAction(novoEstado));
		walker.walk();
		dao.flush();
	}

	@AntaraTransactional
	@Override
	public void delete(Programa obj) throws AntaraException {
		super.delete(obj);
	}

	/**
	 * Programs whose code already exists are skipped; for new ones, unsaved ancestors are saved
	 * first so the parent has an id when the child is merged.
	 */
	public void saveAll(List<Programa> programasCustomizados) {
		for (Programa programa : programasCustomizados) {
			Programa programaLoad = findByCode(programa.getCdPrograma());
			if (programaLoad == null) {
				saveParentIfNecessery(programa);
				this.save(programa);
			}
		}
	}

	/**
	 * Recurses before saving, so the topmost unsaved ancestor is saved first; e.g. for C under
	 * unsaved B under unsaved A, A is saved, then B, and then the caller saves C.
	 */
	private void saveParentIfNecessery(Programa programa) {
		if (programa.getProgramaSuperior() != null) {
			if (programa.getProgramaSuperior().getIdPrograma() == null) {
				saveParentIfNecessery(programa.getProgramaSuperior());
				this.save(programa.getProgramaSuperior());
			}
		}
	}

	/**
	 * Looks up the class name stored in nmPrograma for a program code, binding the code as the
	 * named parameter cdPrograma.
	 */
	public String getProgramClassName(String cdPrograma) {
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT prog.nmPrograma ")
				.append(" FROM Programa prog ")
				.append(" WHERE prog.cdPrograma = :cdPrograma ", cdPrograma);
		return dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

}
