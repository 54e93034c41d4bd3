import com.belrifen.antara.enums.CaracteristicaEnum
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO
import com.belrifen.antara.system.script.importer.GroupedImporterScript
import com.belrifen.antara.venda.pedido.bo.ModulacaoBO
import com.belrifen.antara.venda.pedido.domain.ItemModulacao
import com.belrifen.antara.venda.pedido.domain.Modulacao
import org.joda.time.LocalDate

// Modulations (grade price tables): the rows of one modulation code make one modulation (article,
// colour, thickness, customer, currency index from the first row); each row one grade item
// (product, grade, % and value) with its indexed values for the company's index parameters.
// Saved through ModulacaoBO like the modulation screen.
ModulacaoBO modulacaoBO = factory.create("ModulacaoBO")
DetalheCaracteristicaBO detalheBO = factory.create("DetalheCaracteristicaBO")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}
def porCodigo = { CaracteristicaEnum caracteristica, String cd ->
	if (cd == null) return null
	def found = detalheBO.getDetalheCaracteristicaByCd(caracteristica, cd)
	if (found == null) throw new BusinessRuleException("${caracteristica.value} not found: ${cd}".toString())
	found
}
def porNome = { CaracteristicaEnum caracteristica, String nm ->
	if (nm == null) return null
	def found = detalheBO.findByNmDetalhe(nm, caracteristica.idCaracteristica)
	if (found == null) throw new BusinessRuleException("${caracteristica.value} not found: ${nm}".toString())
	found
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	if (dao.uniqueResult("select count(*) from Modulacao m where m.cdModulacao = ?", head.cdModulacao) > 0) {
		throw new BusinessRuleException("Modulation already exists: ${head.cdModulacao}".toString())
	}
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", head.cdEmpresa, "Company")
	Modulacao modulacao = new Modulacao()
	modulacao.cdModulacao = head.cdModulacao
	modulacao.nmModulacao = head.nmModulacao
	modulacao.dmSituacao = "A"
	modulacao.dmTipoModulacao = head.dmTipoModulacao
	modulacao.dmTipoMoeda = head.dmTipoMoeda
	modulacao.indiceEconomico = lookup("from IndiceEconomico i where i.idIndiceEconomico = ?", head.indiceEconomico, "Economic index")
	modulacao.cliente = lookup("from Pessoa p where p.cdPessoa = ?", head.cdCliente, "Customer")
	modulacao.tipoArtigo = porNome(CaracteristicaEnum.ARTIGO, head.nmArtigo)
	modulacao.cor = porNome(CaracteristicaEnum.COR, head.nmCor)
	modulacao.espessura = porCodigo(CaracteristicaEnum.ESPESSURA, head.cdEspessura)
	modulacao.itensModulacoes = []
	rows.each { Map row ->
		ItemModulacao item = new ItemModulacao()
		item.modulacao = modulacao
		item.produto = lookup("from Produto p where p.cdProduto = ?", row.cdProduto, "Product")
		item.classe = porNome(CaracteristicaEnum.CLASSE, row.nmClasse)
		item.peModulacao = row.peModulacao
		item.vlModulacao = row.vlModulacao
		item.itensModulacoesIdx = modulacaoBO.createItensModulacoesIdx(empresa, modulacao.indiceEconomico, item.vlModulacao, new LocalDate())
		item.itensModulacoesIdx.each { it.itemModulacao = item }
		modulacao.itensModulacoes.add(item)
	}
	modulacaoBO.save(modulacao)
}).withKeyFactory({ Map row -> row.cdModulacao })
