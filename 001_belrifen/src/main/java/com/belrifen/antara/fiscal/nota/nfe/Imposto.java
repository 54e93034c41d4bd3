/*
 * Builds the tax block for one invoice item. The constructor asks Registry for a named factory per
 * tax and keeps the NfeXML each returns. toXML then feeds their XML, in a fixed order, into an
 * XMLParser template between imposto tags, with the item's total-tax value first.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.COFINSNfeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.PISNfeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.Valid;

	public class Imposto implements NfeXML {
		@Valid
		private NfeXML icms;
		private NfeXML ipi;
		private NfeXML pis;
		private NfeXML cofins;
		private NfeXML issqn;
		private NfeXML impostoImportacao;
	    private NfeXML icmsUfDest;
		protected Double vTotTrib = 0.0;
		
		/**
		 * The icms and icmsUfDest factories receive the whole item, the others only the matching
		 * tax object, which may be null. ImpostoImportacaoNfeFactory, for one, turns null into a
		 * DefaultEmptyNfeXML so toXML can call it without a check.
		 */
		public Imposto(ItemNotaFiscal itemNotaFiscal) {
			icms = Registry.createFactory(ICMSNfeFactory.FACTORY_NAME).create(itemNotaFiscal);
			ipi = Registry.createFactory(IpiNfeFactory.FACTORY_NAME).create(itemNotaFiscal.getIpi());
			impostoImportacao = Registry.createFactory(ImpostoImportacaoNfeFactory.FACTORY_NAME).create(itemNotaFiscal.getImpostoImportacao());
			pis = Registry.createFactory(PISNfeFactory.FACTORY_NAME).create(itemNotaFiscal.getPis());
			cofins = Registry.createFactory(COFINSNfeFactory.FACTORY_NAME).create(itemNotaFiscal.getCofins());
			issqn = Registry.createFactory(IssqnNfeFactory.FACTORY_NAME).create(itemNotaFiscal.getIssqn());
			icmsUfDest = Registry.createFactory(ICMSUFDestFactory.FACTORY_NAME).create(itemNotaFiscal);
			// Overwrites the 0.0 default, so vTotTrib holds whatever the item reports, null
			// included.
			this.vTotTrib = itemNotaFiscal.getVlTotalTributos();
		}
		
		@Override
		public String toXML() {
			XMLParser parser = new XMLParser();
			
			// Output order is fixed here and differs from construction order: issqn comes before
			// pis and cofins.
			parser.tag("<imposto>")
					.opt("<vTotTrib>${vTotTrib}</vTotTrib>", 2)
					.tag(icms.toXML())
					.tag(ipi.toXML())
					.tag(impostoImportacao.toXML())
					.tag(issqn.toXML())
					.tag(pis.toXML())
					.tag(cofins.toXML())
					.tag(icmsUfDest.toXML())
					.tag("</imposto>"); 
			
			return parser.parse(this);
		}
	}
