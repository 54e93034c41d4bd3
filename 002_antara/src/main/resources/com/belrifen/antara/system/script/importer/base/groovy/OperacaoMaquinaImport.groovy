import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.industrial.controleproducao.bo.MaquinaOperacaoBO
import com.belrifen.antara.industrial.engenharia.domain.Operacao
import com.belrifen.antara.industrial.formulacao.domain.Maquina
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Machine operations: one row links a machine of a company to an operation, through
// MaquinaOperacaoBO.vincularMaquinaOperacao like the machine-operation screen; a link that
// already exists is refused.
MaquinaOperacaoBO maquinaOperacaoBO = factory.create("MaquinaOperacaoBO")

StreamImporterScript.create({ Map row ->
	Maquina maquina = dao.uniqueResult("from Maquina m where m.empresa.cdEmpresa = ? and m.cdMaquina = ?", row.cdEmpresa, row.cdMaquina)
	if (maquina == null) throw new BusinessRuleException("Machine not found: ${row.cdMaquina}".toString())
	Operacao operacao = dao.uniqueResult("from Operacao o where o.cdOperacao = ?", row.cdOperacao)
	if (operacao == null) throw new BusinessRuleException("Operation not found: ${row.cdOperacao}".toString())
	if (maquinaOperacaoBO.estaVinculado(maquina, operacao)) {
		throw new BusinessRuleException("Machine ${row.cdMaquina} already linked to operation ${row.cdOperacao}".toString())
	}
	maquinaOperacaoBO.vincularMaquinaOperacao(maquina, operacao, "importador")
})
