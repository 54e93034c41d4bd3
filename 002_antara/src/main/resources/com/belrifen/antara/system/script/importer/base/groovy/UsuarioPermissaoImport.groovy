import com.belrifen.antara.enums.SimNao
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.system.script.importer.StreamImporterScript
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO
import com.belrifen.antara.usuario.domain.Permission
import com.belrifen.antara.usuario.domain.Programa
import com.belrifen.antara.usuario.domain.UsuarioAntara
import com.belrifen.system.Request

// User permissions: one row grants a user a program in a company (view, insert, update, delete),
// through UsuarioAntaraBO.justAddNoRemovePreviousPermissions like the permission screen: the row
// replaces the user's permission on that program and company, and the program's parents are
// opened in the menu. A row with view N grants nothing.
UsuarioAntaraBO usuarioBO = factory.create("UsuarioAntaraBO")

StreamImporterScript.create({ Map row ->
	Empresa empresa = dao.get(Empresa, row.cdEmpresa)
	if (empresa == null) throw new BusinessRuleException("Company not found: ${row.cdEmpresa}".toString())
	UsuarioAntara usuario = usuarioBO.getByNmUsuario(row.username)
	if (usuario == null) throw new BusinessRuleException("User not found: ${row.username}".toString())
	Programa programa = dao.uniqueResult("from Programa p where p.cdPrograma = ?", row.cdPrograma)
	if (programa == null) throw new BusinessRuleException("Program not found: ${row.cdPrograma}".toString())
	String logado = Request.currentContext?.username
	UsuarioAntara usuarioLogado = (logado ? usuarioBO.getByNmUsuario(logado) : null) ?: usuario
	Permission permission = new Permission(empresa, programa, programa.nmPrograma,
			row.view == SimNao.SIM, row.insert == SimNao.SIM, row.update == SimNao.SIM, row.delete == SimNao.SIM)
	usuarioBO.justAddNoRemovePreviousPermissions([permission], usuario, programa, usuarioLogado)
})
