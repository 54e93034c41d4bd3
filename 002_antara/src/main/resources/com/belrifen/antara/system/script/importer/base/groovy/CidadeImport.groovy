import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.bo.CidadeBO
import com.belrifen.antara.geral.domain.Cidade
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Cities: one row a city, saved through CidadeBO like the city screen.
CidadeBO cidadeBO = factory.create("CidadeBO")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	if (!cidadeBO.verificaUnicidade(row.cdCidade, null)) {
		throw new BusinessRuleException("City already exists: ${row.cdCidade}".toString())
	}
	Cidade cidade = new Cidade()
	cidade.cdCidade = row.cdCidade
	cidade.nmCidade = row.nmCidade
	cidade.dddCidade = row.dddCidade
	cidade.unidadeFederativa = lookup("from UnidadeFederativa u where u.cdUnidadeFederativa = ?", row.unidadeFederativa, "State")
	cidade.municipioIbge = lookup("from MunicipioIbge m where m.cdMunicipioIbge = ?", row.municipioIbge?.toString(), "IBGE city")
	cidade.municipioDmd = lookup("from MunicipioDmd m where m.cdMunicipioDmd = ?", row.municipioDmd, "DMD city")
	cidade.regiao = lookup("from Regiao r where r.idRegiao = ?", row.regiao, "Region")
	cidadeBO.save(cidade)
})
