import com.belrifen.antara.enums.CaracteristicaEnum
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.industrial.engenharia.domain.Operacao
import com.belrifen.antara.industrial.metodotempo.bo.MtBancoTempoBO
import com.belrifen.antara.industrial.metodotempo.bo.MtConfiguracaoBancoTempoBO
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempo
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempoItem
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida
import com.belrifen.antara.system.script.importer.StreamImporterScript
import org.joda.time.LocalDate

// Standard times: one row a timing of a machine and operation (with the article, thickness,
// animal and size-group the department's configuration crosses), dated today under the
// configuration valid today. MtBancoTempoBO adds it to the time bank of the same crossing (or a
// new one) and recomputes the count of times and the average time, as the timing screen does.
MtBancoTempoBO bancoTempoBO = factory.create("MtBancoTempoBO")
MtConfiguracaoBancoTempoBO configuracaoBO = factory.create("MtConfiguracaoBancoTempoBO")
DetalheCaracteristicaBO detalheBO = factory.create("DetalheCaracteristicaBO")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}
def detalhe = { CaracteristicaEnum caracteristica, String cd ->
	if (cd == null) return null
	def found = detalheBO.getDetalheCaracteristicaByCd(caracteristica, cd)
	if (found == null) throw new BusinessRuleException("${caracteristica.value} not found: ${cd}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	LocalDate hoje = new LocalDate()
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", [row.cdEmpresa], "Company")
	Operacao setor = lookup("from Operacao o where o.cdOperacao = ?", [row.cdOperacaoSetor], "Department")
	UnidadeMedida unidade = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", [row.cdUnidadeMedida], "Unit of measure")
	MtBancoTempo banco = new MtBancoTempo()
	banco.mtConfiguracaoBancoTempo = configuracaoBO.findBySetorAndData(empresa, hoje, setor, unidade)
	if (banco.mtConfiguracaoBancoTempo == null) throw new BusinessRuleException("No standard-time configuration for department ${row.cdOperacaoSetor} today".toString())
	banco.maquina = lookup("from Maquina m where m.empresa.cdEmpresa = ? and m.cdMaquina = ?", [row.cdEmpresa, row.cdMaquina], "Machine")
	banco.operacao = lookup("from Operacao o where o.cdOperacao = ?", [row.cdOperacao], "Operation")
	banco.unidadeMedida = unidade
	banco.artigo = detalhe(CaracteristicaEnum.ARTIGO, row.cdArtigo)
	banco.grupoArtigo = detalhe(CaracteristicaEnum.GRUPO_ARTIGO, row.cdArticleGroup)
	banco.espessura = detalhe(CaracteristicaEnum.ESPESSURA, row.cdThickness)
	banco.animalBase = detalhe(CaracteristicaEnum.ANIMAL_BASE, row.cdBasisAnimal)
	banco.grupoAnimal = detalhe(CaracteristicaEnum.GRUPO_ANIMAL, row.cdAnimalGroup)
	banco.itemGrupoTamPrima = lookup("from ItemGrupoTamPrima i where i.cdItemGrupoTamPrima = ?", [row.cdItemGrupoTamPrima], "Item-size group")
	banco.qtOperadores = row.qtOperadores
	banco.qtTempos = row.qtTempos
	banco.nrTempoCronometrado = row.nrTempoCronometrado
	banco.usuarioStamp = "importador"
	MtBancoTempoItem item = new MtBancoTempoItem()
	item.dtCronometragem = hoje
	item.qtFator = row.qtFator
	item.nrTempoCronometrado = row.nrTempoCronometrado
	bancoTempoBO.saveOrUpdate(banco, item)
})
