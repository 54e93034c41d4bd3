import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.industrial.expedicao.domain.Volume
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Pallets' bin locations: one row puts a volume (pallet: number, year, packing) of a company in
// a warehouse bin, through PosicaoDepositoService.vinculaVolumeAoDeposito (bin capacity checked,
// move logged), like the bin-location screen.
PosicaoDepositoService posicaoDepositoService = factory.create("posicaoDepositoService")

StreamImporterScript.create({ Map row ->
	Empresa empresa = dao.get(Empresa, row.cdEmpresa)
	if (empresa == null) throw new BusinessRuleException("Company not found: ${row.cdEmpresa}".toString())
	Volume volume = dao.uniqueResult("from Volume v where v.empresa.cdEmpresa = ? and v.nrVolume = ? and v.nrAno = ? and v.embalagem.cdEmbalagem = ?",
			row.cdEmpresa, row.nrVolume, row.nrAno, row.cdEmbalagem)
	if (volume == null) throw new BusinessRuleException("Volume not found: ${row.nrVolume}/${row.nrAno} ${row.cdEmbalagem}".toString())
	PosicaoDeposito posicao = posicaoDepositoService.loadByCode(row.cdPosicaoDeposito)
	if (posicao == null) throw new BusinessRuleException("Bin location not found: ${row.cdPosicaoDeposito}".toString())
	if (!posicaoDepositoService.posicaoDepositoPertenceMesmoDeposito(volume, posicao)) {
		throw new BusinessRuleException("Bin location ${row.cdPosicaoDeposito} is not in the warehouse of volume ${row.nrVolume}".toString())
	}
	posicaoDepositoService.vinculaVolumeAoDeposito(empresa, volume, posicao)
})
