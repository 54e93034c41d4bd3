package com.belrifen.antara.integration.inbound.fichatecnica;

import com.belrifen.antara.integration.inbound.InboundRecords;

/*
 * Stand-in peer of the partner's FichaTecnicaService: checks and keeps the bills of materials
 * (one per type, company, BOM and version) sent to it; "D" deletes one, "I" inactivates it.
 */
public class FichaTecnicaPeer implements FichaTecnicaService {

	@Override
	public Result save(BomDTO bom) {
		String erro = InboundRecords.missing("cdEmpresa", bom.getCdEmpresa(), "idBom", bom.getIdBom(),
				"idFtAlternativa", bom.getIdFtAlternativa(), "dmTipoBom", bom.getDmTipoBom(), "action", bom.getAction());
		for (BomItemDTO item : bom.getItens()) {
			erro = erro != null ? erro : InboundRecords.missing("item.idItemBom", item.getIdItemBom(), "item.action", item.getAction());
		}
		if (erro == null) {
			String key = InboundRecords.key(bom.getDmTipoBom(), bom.getCdEmpresa(), bom.getIdBom(), bom.getIdFtAlternativa());
			BomDTO stored = (BomDTO) InboundRecords.get("bom", key);
			if ("I".equals(bom.getAction()) && stored != null) {
				stored.setDmSituacao("I");
			} else {
				InboundRecords.apply("bom", key, bom.getAction(), bom);
			}
		}
		Result result = new Result();
		result.setSucceeded(erro == null);
		result.setErrorMessage(erro);
		return result;
	}
}
