import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.industrial.formulacao.bo.FulaoBO
import com.belrifen.antara.industrial.formulacao.domain.Fulao
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Drums: one row a drum (a machine of type "F") of a company, saved through FulaoBO.
FulaoBO fulaoBO = factory.create("FulaoBO")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", row.empresa, "Company")
	if (dao.uniqueResult("from Maquina m where m.empresa.cdEmpresa = ? and m.cdMaquina = ?", empresa.cdEmpresa, row.cdMaquina) != null) {
		throw new BusinessRuleException("Machine already exists: ${row.cdMaquina}".toString())
	}
	Fulao fulao = new Fulao()
	fulao.empresa = empresa
	fulao.cdMaquina = row.cdMaquina
	fulao.nmMaquina = row.nmMaquina
	fulao.dmTipoMaquina = "F"
	fulao.nrFuncionarios = row.nrFuncionarios ?: 0
	fulao.nrPrioridade = row.nrPrioridade
	fulao.nrSetupMinTrocaItem = row.nrSetupMinTrocaItem
	fulao.nrSetupMinTrocaOp = row.nrSetupMinTrocaOp
	fulao.nrSetupMinTrocaOperacao = row.nrSetupMinTrocaOperacao
	fulao.qtLoteEconomico = row.qtLoteEconomico
	fulao.qtCapacidade = row.qtCapacidade
	fulao.cdFulaoIntegracao = row.cdFulaoIntegracao
	fulao.unidadeMedida = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", row.unidadeMedida, "Unit of measure")
	fulao.estruturaGerencial = lookup("from EstruturaGerencial e where e.cdEstruturaGerencial = ?", row.estruturaGerencial, "Managerial structure")
	fulao.qtCargaMaxima = row.qtCargaMaxima
	fulao.qtVolumeMaximo = row.qtVolumeMaximo
	fulao.nrTemperatura = row.nrTemperatura
	fulao.dmTipoFulao = row.dmTipoFulao
	fulao.dmPossuiDreno = row.dmPossuiDreno.value
	fulao.dmLaboratorio = row.dmLaboratorio.value
	fulao.dmPossuiInversor = row.dmPossuiInversor.value
	fulao.nrEnderecoModBus = row.nrEnderecoModBus
	fulao.nrEndInicialEscrita = row.nrEndInicialEscrita
	fulao.nrEndFinalEscrita = row.nrEndFinalEscrita
	fulao.nrEndInicialLeitura = row.nrEndInicialLeitura
	fulao.nrEndFinalLeitura = row.nrEndFinalLeitura
	fulao.nrEnderecoIp = row.nrEnderecoIp
	fulao.cdMaquinaIntegracao = row.cdMaquinaIntegracao
	fulao.dmControlaTemperatura = row.dmControlaTemperatura.value
	fulao.nrIntervaloTempo = row.nrIntervaloTempo
	fulao.dmSituacao = row.dmSituacao
	fulao.dmIntegracaoHuni = row.dmIntegracaoHuni.value
	fulao.txNomeArquivo = row.txNomeArquivo
	fulao.txDiretorioOrigem = row.txDiretorioOrigem
	fulao.txDiretorioDestino = row.txDiretorioDestino
	fulaoBO.save(fulao)
})
