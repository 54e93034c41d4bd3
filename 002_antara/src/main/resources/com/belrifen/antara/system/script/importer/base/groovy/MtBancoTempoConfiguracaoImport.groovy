import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.industrial.metodotempo.bo.MtConfiguracaoBancoTempoBO
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempo
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempoItem
import com.belrifen.antara.industrial.metodotempo.domain.TipoConfiguracaoBancoTempo
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Standard-time configurations: one row a configuration of a department and unit of measure for
// a validity period; each "cross for" column marked S becomes an item of that kind. Checked like
// the configuration screen (dates, overlapping period, machine and operation required) and saved
// through MtConfiguracaoBancoTempoBO.
MtConfiguracaoBancoTempoBO configuracaoBO = factory.create("MtConfiguracaoBancoTempoBO")

def tipos = [dmBancoTempoMachine: TipoConfiguracaoBancoTempo.MAQUINA, dmBancoTempoOperation: TipoConfiguracaoBancoTempo.OPERACAO,
		dmBancoTempoBasisAnimal: TipoConfiguracaoBancoTempo.ANIMAL_BASE, dmBancoTempoArticle: TipoConfiguracaoBancoTempo.ARTIGO,
		dmBancoTempoThickness: TipoConfiguracaoBancoTempo.ESPESSURA, dmBancoTempoItemSizeGroupPrime: TipoConfiguracaoBancoTempo.ITEM_GRUPO_TAMANHO,
		dmBancoTempoAnimalGroup: TipoConfiguracaoBancoTempo.GRUPO_ANIMAL, dmBancoTempoArticleGroup: TipoConfiguracaoBancoTempo.GRUPO_ARTIGO,
		dmBancoTempoQtEmployees: TipoConfiguracaoBancoTempo.NUMERO_FUNCIONARIOS, dmBancoTempoUnitOfMeasure: TipoConfiguracaoBancoTempo.UNIDADE_MEDIDA]

def lookup = { String hql, Object value, String what ->
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	MtConfiguracaoBancoTempo config = new MtConfiguracaoBancoTempo()
	config.empresa = lookup("from Empresa e where e.cdEmpresa = ?", row.cdEmpresa, "Company")
	config.operacaoSetor = lookup("from Operacao o where o.cdOperacao = ?", row.cdOperacao, "Department")
	config.unidadeMedida = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", row.cdUnidadeMedida, "Unit of measure")
	config.dtValidadeInicio = row.dtValidadeInicio
	config.dtValidadeFim = row.dtValidadeFim
	config.mtConfiguracoesBancosTemposItens = []
	tipos.each { String field, TipoConfiguracaoBancoTempo tipo ->
		if ("S".equalsIgnoreCase((String) row[field])) {
			MtConfiguracaoBancoTempoItem item = new MtConfiguracaoBancoTempoItem()
			item.sqItem = config.mtConfiguracoesBancosTemposItens.size() + 1
			item.dmBancoTempo = tipo.domain
			item.mtConfiguracaoBancoTempo = config
			config.mtConfiguracoesBancosTemposItens.add(item)
		}
	}
	if (!configuracaoBO.validadeDatasInicioFim(config)) throw new BusinessRuleException("The validity start must be before its end")
	if (!configuracaoBO.validateUnique(config)) throw new BusinessRuleException("A configuration for this department and unit already covers the period")
	if (!configuracaoBO.validateRequiredsItens(config)) throw new BusinessRuleException("Cross for machine and for operation are required")
	configuracaoBO.saveOrUpdate(config)
})
