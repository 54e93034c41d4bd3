import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.bo.UnidadeFederativaBO
import com.belrifen.antara.geral.domain.UnidadeFederativa
import com.belrifen.antara.system.script.importer.StreamImporterScript

// States: one row a state of a country, saved through UnidadeFederativaBO (which refuses a
// name or code already used in the same country).
UnidadeFederativaBO unidadeFederativaBO = factory.create("UnidadeFederativaBO")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	UnidadeFederativa uf = new UnidadeFederativa()
	uf.cdUnidadeFederativa = row.cdUnidadeFederativa.toString()
	uf.nmUnidadeFederativa = row.nmUnidadeFederativa
	uf.pais = lookup("from Pais p where p.cdPais = ?", row.pais, "Country")
	uf.regiaoPais = lookup("from RegiaoPais r where r.idRegiaoPais = ?", row.regiaoPais, "Country region")
	uf.peIcms = row.peIcms
	uf.dmNumeroSuframa = row.dmNumeroSuframa.value
	unidadeFederativaBO.save(uf)
})
