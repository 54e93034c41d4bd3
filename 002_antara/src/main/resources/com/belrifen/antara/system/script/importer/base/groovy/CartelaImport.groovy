import com.belrifen.antara.enums.CaracteristicaEnum
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.industrial.engenharia.bo.CartelaBO
import com.belrifen.antara.industrial.engenharia.domain.Cartela
import com.belrifen.antara.industrial.engenharia.domain.TipoCartela
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Swatches (cartelas): one row a swatch of a customer, its article/colour/basis animal/thickness
// given by characteristic detail codes, saved through CartelaBO (a code left empty or already
// taken gets the next free one).
CartelaBO cartelaBO = factory.create("CartelaBO")
DetalheCaracteristicaBO detalheBO = factory.create("DetalheCaracteristicaBO")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}
def detalhe = { CaracteristicaEnum caracteristica, String cd ->
	if (cd == null) return null
	def found = detalheBO.getDetalheCaracteristicaByCd(caracteristica, cd)
	if (found == null) throw new BusinessRuleException("${caracteristica.value} not found: ${cd}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	Cartela cartela = new Cartela()
	cartela.empresa = lookup("from Empresa e where e.cdEmpresa = ?", row.empresa, "Company")
	TipoCartela tipo = lookup("from TipoCartela t where t.cdTipoCartela = ?", row.tipoCartela, "Swatch type")
	cartela.tipoCartela = tipo
	cartela.cdCartela = row.cdCartela ?: cartelaBO.getProximoCodigo(tipo.idTipoCartela, cartela.empresa.cdEmpresa)
	cartela.cdCartelaCliente = row.cdCartelaCliente
	cartela.pessoa = lookup("from Pessoa p where p.cdPessoa = ?", row.pessoa, "Customer")
	cartela.dtCadastro = row.dtCadastro
	cartela.artigo = detalhe(CaracteristicaEnum.ARTIGO, row.artigo)
	cartela.cor = detalhe(CaracteristicaEnum.COR, row.cor)
	cartela.animalBase = detalhe(CaracteristicaEnum.ANIMAL_BASE, row.animalBase)
	cartela.espessura = detalhe(CaracteristicaEnum.ESPESSURA, row.espessura)
	cartela.txObservacao = row.txObservacao
	cartela.txEstacao = row.txEstacao
	cartela.dmSituacao = "A"
	cartelaBO.save(cartela)
})
