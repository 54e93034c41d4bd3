/*
 * Holds the fields of an infEvento element that XStream reads or writes through the alias on this
 * class. It implements InfCancInterface and overrides getters of AbstractNFeInfEvento, so status,
 * protocol, key and reason can be read through either type. Values are kept exactly as set, apart
 * from idLote, which is stored as text and converted on read.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.AbstractNFeInfEvento;
import com.thoughtworks.xstream.annotations.XStreamAlias;

	@XStreamAlias("infEvento")
	public class InfEvento extends AbstractNFeInfEvento implements InfCancInterface {
		/**
		 * XStream binds elements by field name by default, so these names, including the
		 * capitalised CNPJDest and CPFDest, decide which element each value comes from; renaming a
		 * field changes the mapping.
		 */
		private String idLote;
		private Long tpAmb;
		private String verAplic;
		private Long cOrgao;
		private String cStat;
		private String xMotivo;
		private String chNFe;
		private Long tpEvento;
		private String xEvento;
		private Long nSeqEvento;
		private String CNPJDest;
		private String CPFDest;
		private String dhRegEvento;
		private String nProt;

		@Override
		public Long getTpAmb() {
			return tpAmb;
		}

		public void setTpAmb(Long tpAmb) {
			this.tpAmb = tpAmb;
		}

		@Override
		public String getVerAplic() {
			return verAplic;
		}

		public void setVerAplic(String verAplic) {
			this.verAplic = verAplic;
		}

		@Override
		public Long getcOrgao() {
			return cOrgao;
		}

		public void setcOrgao(Long cOrgao) {
			this.cOrgao = cOrgao;
		}

		@Override
		public String getcStat() {
			return cStat;
		}

		public void setcStat(String cStat) {
			this.cStat = cStat;
		}

		@Override
		public String getXMotivo() {
			return xMotivo;
		}

		public void setXMotivo(String xMotivo) {
			this.xMotivo = xMotivo;
		}

		@Override
		public String getChNFe() {
			return chNFe;
		}

		public void setChNFe(String chNFe) {
			this.chNFe = chNFe;
		}

		@Override
		public Long getTpEvento() {
			return tpEvento;
		}

		public void setTpEvento(Long tpEvento) {
			this.tpEvento = tpEvento;
		}

		@Override
		public String getXEvento() {
			return xEvento;
		}

		public void setxEvento(String xEvento) {
			this.xEvento = xEvento;
		}

		@Override
		public Long getnSeqEvento() {
			return nSeqEvento;
		}

		public void setnSeqEvento(Long nSeqEvento) {
			this.nSeqEvento = nSeqEvento;
		}

		@Override
		public String getCNPJDest() {
			return CNPJDest;
		}

		public void setCNPJDest(String cNPJDest) {
			CNPJDest = cNPJDest;
		}

		@Override
		public String getDhRegEvento() {
			return dhRegEvento;
		}

		public void setDhRegEvento(String dhRegEvento) {
			this.dhRegEvento = dhRegEvento;
		}

		@Override
		public String getnProt() {
			return nProt;
		}

		public void setnProt(String nProt) {
			this.nProt = nProt;
		}

		/**
		 * @return the idLote
		 */
		public Long getIdLote() {
			// idLote is stored as text. A null value gives null; non-numeric text makes Long.valueOf
			// throw NumberFormatException.
			return idLote == null ? null : Long.valueOf(idLote);
		}

		/**
		 * @param idLote
		 *            the idLote to set
		 */
		public void setIdLote(String idLote) {
			// Any text is accepted here; a non-numeric value is only detected when getIdLote
			// converts it, not at set time.
			this.idLote = idLote;
		}

		/**
		 * @return the cPFDest
		 */
		public String getCPFDest() {
			return CPFDest;
		}

		/**
		 * @param cPFDest
		 *            the cPFDest to set
		 */
		public void setCPFDest(String cPFDest) {
			CPFDest = cPFDest;
		}
	}
