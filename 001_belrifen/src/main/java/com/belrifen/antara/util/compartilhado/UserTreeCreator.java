/*
 * Builds Tree objects from program hierarchies in two ways. getHierarchicMenu asks the user
 * business object for the children of each program, starting from an empty Programa, and fills the
 * nodes with AntaraMenu entries titled in the caller's locale. getProgramsHierarchic walks each
 * program's own getProgramas collection and stores the Programa objects themselves. Both recurse
 * depth first, inserting each node before descending into it. getHierarchicMenu sets the locale
 * fields, and they are read while menu nodes are built, so every call on one instance shares them.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class UserTreeCreator {

	private Locale locale;

	private String linguagemPais;

	private UsuarioAntaraBO usuarioBO = (UsuarioAntaraBO) XMLBusinessFactory.create("UsuarioBO");

	public Tree getHierarchicMenu(UsuarioAntara usuario, Locale locale, Empresa empresa) {
		this.locale = locale;
		// A locale with language pt and country BR gives "pt_BR", the form compared with
		// getNmIdiomaPais.
		linguagemPais = locale.getLanguage() + "_" + locale.getCountry();
		TreeNode root = new TreeNode();
		dive(new Programa(), root, usuario, empresa, true);
		Tree tree = new Tree(root);
		return tree;
	}

	private void dive(Programa superior, TreeNode parentNode, UsuarioAntara usuario, Empresa empresa, boolean montarMenu) {
		List<Programa> programas = usuarioBO.getChildren(superior, usuario, empresa);
		TreeNode node;
		if (programas != null) {
			for (Programa programa : programas) {
				node = createTreeNode(programa, montarMenu);
				parentNode.insertNode(node);
				dive(programa, node, usuario, empresa, montarMenu);
			}
		}
		return;
	}

	private void dive(Programa superior, TreeNode parentNode, boolean montarMenu) {
		if (superior != null && superior.getProgramas() != null) {
			TreeNode node;
			for (Programa programa : superior.getProgramas()) {
				node = createTreeNode(programa, montarMenu);
				parentNode.insertNode(node);
				dive(programa, node, montarMenu);
			}
		}
		return;
	}

	public Tree getProgramsHierarchic(List<Programa> programas) {
		TreeNode root = new TreeNode();
		if (programas != null) {
			TreeNode node;
			for (Programa programa : programas) {
				node = createTreeNode(programa, false);
				root.insertNode(node);
				dive(programa, node, false);
			}
		}
		Tree tree = new Tree(root);
		return tree;
	}

	/**
	 * Returns the first translation whose language text equals linguagemPais, or null when none
	 * does.
	 */
	private ProgramaIdioma getProgramaIdioma(Programa programa) {
		Iterator<ProgramaIdioma> itIdiomas = programa.getProgramasIdiomas().iterator();
		ProgramaIdioma idioma;
		while (itIdiomas.hasNext()) {
			idioma = itIdiomas.next();
			if (idioma.getNmIdiomaPais().equals(linguagemPais)) {
				return idioma;
			}
		}
		return null;
	}

	private TreeNode createTreeNode(Programa programa, boolean montarMenu) {
		TreeNode treeNode = new TreeNode();
		if (montarMenu) {
			ProgramaIdioma programaIdioma = getProgramaIdioma(programa);
			
			AntaraMenu antaraMenu = new AntaraMenu();
			antaraMenu.setId(programa.getIdPrograma());
			antaraMenu.setClassRun(programa.getNmPrograma());
			antaraMenu.setOrdem(programa.getNrOrdem());
			if (programa.getProgramaSuperior() == null) {
				// Only top-level programs get a mnemonic: the first character of the order number
				// as text, so order 12 gives '1'.
				antaraMenu.setMnemonic(programa.getNrOrdem().toString().charAt(0));
			}


			if (programaIdioma != null) {
				antaraMenu.setName(programaIdioma.getNmTituloPrograma());
				antaraMenu.setSuperior("");

				// Pega o titulo do menu superior no mesmo idioma
				try {
					// Loads the parent program again and copies its title in the same language.
					// superior stays "" when there is no parent or no title matches, and an
					// AntaraException is printed while the node is still built.
					if (programaIdioma.getPrograma().getProgramaSuperior() != null) {
						Programa programaSuperior = usuarioBO.pesquisaPrograma(programaIdioma.getPrograma().getProgramaSuperior().getIdPrograma());
						Iterator iterator = programaSuperior.getProgramasIdiomas().iterator();
						ProgramaIdioma idiomaSuperior;
						while (iterator.hasNext()) {
							idiomaSuperior = (ProgramaIdioma) iterator.next();
							if (idiomaSuperior.getNmIdiomaPais().equals(programaIdioma.getNmIdiomaPais())) {
								antaraMenu.setSuperior(idiomaSuperior.getNmTituloPrograma());
								break;
							}
						}
					}
				} catch (AntaraException e) {
					e.printStackTrace();
				}
			} else {
				// "!" is the name used when the program has no title in the current language.
				antaraMenu.setName("!");
			}
			
			treeNode.setValue(antaraMenu);
		} else {
			treeNode.setValue(programa);
		}
		return treeNode;
	}
}
