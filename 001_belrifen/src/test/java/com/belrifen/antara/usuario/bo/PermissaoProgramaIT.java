/*
 * Saves a menu program and a screen beneath it, then a non-super user tied to the company. The
 * screen is granted to that user through the user BO, acting as admin. novaChamada separates each
 * step, so later calls see only what was written. Before the grant, the user-specific lookup
 * returns null. After it, the lookup returns the screen and the user has two permission rows, with
 * insert S on the screen only and update N on both.
 */
package com.belrifen.antara.usuario.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.usuario.domain.Permission;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.domain.UsuarioEmpresaPrograma;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A new program under a menu, a new user, and the permission the administrator grants him: the
 * user may then open the program, and the menu above it is granted read-only.
 */
public class PermissaoProgramaIT extends IntegrationTestCase {

	@Resource(name = "UsuarioBO")
	private UsuarioAntaraBO usuarioBO;
	@Resource(name = "ProgramaBO")
	private ProgramaBO programaBO;

	@Test
	public void grantedProgramOpensForTheUserAndItsMenuIsGrantedReadOnly() {
		// The menu is saved directly through dao; only the screen goes through programaBO.
		Programa menu = programa("IT-MENU", "it.menu", null);
		dao.save(menu);
		novaChamada();
		Programa tela = programaBO.save(programa("IT-TELA", "com.belrifen.it.TelaFrm", menu));

		UsuarioAntara usuario = new UsuarioAntara();
		usuario.setNmUsuario("operador.it");
		usuario.setTxSenha("segredo");
		usuario.setDmSituacao("A");
		usuario.setDmSuperUsuario("N");
		// The user's company list is a mutable ArrayList holding only the current company.
		usuario.setUsuariosEmpresas(new ArrayList<>(Collections.singletonList(empresa)));
		usuarioBO.save(usuario);
		novaChamada();
		assertTrue(usuarioBO.checkLogin("operador.it", "segredo"));
		// No grant exists yet, so the user-specific lookup returns null.
		assertNull(programaBO.getPrograma(tela.getNmPrograma(), tela.getCdPrograma(), usuario.getIdUsuario()));
		novaChamada();

		Permission permissao = new Permission(empresa, tela, "Tela", true, true, false, false);
		// Only the screen is passed; the permission on the menu above it appears without being
		// named.
		usuarioBO.justAddNoRemovePreviousPermissions(Collections.singletonList(permissao), usuario, tela,
				usuarioBO.get("admin"));
		novaChamada();

		assertEquals(tela.getIdPrograma(),
				programaBO.getPrograma(tela.getNmPrograma(), tela.getCdPrograma(), usuario.getIdUsuario()).getIdPrograma());
		List<UsuarioEmpresaPrograma> concedidas = usuarioBO.listPermissions(usuario, empresa, null);
		// Two rows: the screen and its menu.
		assertEquals(2, concedidas.size());
		for (UsuarioEmpresaPrograma concedida : concedidas) {
			boolean eTela = concedida.getPrograma().getIdPrograma().equals(tela.getIdPrograma());
			assertEquals(eTela ? "S" : "N", concedida.getDmInsert());
			assertEquals("N", concedida.getDmUpdate());
		}
	}

	/** Each screen call runs in its own session: what it got back is detached in the next. */
	private void novaChamada() {
		// Flushing before clearing writes pending changes instead of dropping them with the
		// session.
		dao.flush();
		dao.clearSession();
	}

	private Programa programa(String codigo, String classe, Programa superior) {
		Programa programa = new Programa();
		programa.setCdPrograma(codigo);
		programa.setNmPrograma(classe);
		programa.setDmSituacao("A");
		programa.setDmVisivel("S");
		programa.setProgramaSuperior(superior);
		return programa;
	}
}
