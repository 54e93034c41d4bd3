/*
 * Converts metadata transfer objects to and from XML with one XStream instance, which the
 * constructor sets up once. The constructor makes XML read as UTF-8, turns off reference tracking,
 * and registers short element names and a list of fields to skip. Both conversion methods depend
 * on that shared setup. A new view class, or a field that has to stay out of the XML, must be
 * registered in configureAlias before it serializes as intended.
 */
package com.belrifen.antara.system;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.metadata.domain.ActionProxyMetadata;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.metadata.domain.ComponentMetadata;
import com.belrifen.antara.system.metadata.domain.CustomizedStateListenerMetadata;
import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.system.metadata.view.ActionProxyMetadataView;
import com.belrifen.antara.system.metadata.view.BusinessObjectMetadataView;
import com.belrifen.antara.system.metadata.view.ComponentMetadataView;
import com.belrifen.antara.system.metadata.view.CustomizedStateListenerMetadataView;
import com.belrifen.antara.system.metadata.view.InitListenerMetadataView;
import com.belrifen.antara.system.metadata.view.ProgramaIdiomaView;
import com.belrifen.antara.system.metadata.view.ProgramaView;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class MetaDataDTOParser {

	private XStream stream;

	public MetaDataDTOParser() {
		stream = new XStream(new DomDriver("UTF-8"));
		// With NO_REFERENCES, each object is written in full everywhere it appears, and XStream
		// cannot write a cyclic graph. Any field that leads back up the object graph must
		// therefore be left out in configureAlias.
		stream.setMode(XStream.NO_REFERENCES);

		configureAlias(stream);
	}

	/**
	 * aliasClass only fixes the generic return type. The result is whatever class the XML root
	 * element maps to, so a mismatch shows up as a ClassCastException where the caller assigns it.
	 * The file is decoded as UTF-8.
	 */
	public <T> T convertBeanFromXml(Class<T> aliasClass, File xmlFile) throws UnsupportedEncodingException, FileNotFoundException {
		return (T) stream.fromXML(new InputStreamReader(new FileInputStream(xmlFile), Charset.forName("UTF8")));
	}

	public String convertBeanToXml(MetadataDTO metaDataDTO) {

		// A null DTO is rejected with a business-rule exception keyed by a message code, rather
		// than being written as XML.
		if (metaDataDTO == null) {
			throw new BusinessRuleException("NAO_E_POSSIVEL_CONVERTER_VALOR_NULO", true);
		}

		String string = stream.toXML(metaDataDTO);
		return string;
	}

	private void configureAlias(XStream stream) {
		// Reading and writing both use these aliases to map short element names to classes, so
		// renaming one makes XML written under the old name unreadable.
		stream.alias("metaDataDTO", MetadataDTO.class);
		stream.alias("programaView", ProgramaView.class);
		stream.alias("programaIdiomaView", ProgramaIdiomaView.class);
		stream.alias("businessObjectMetadataView", BusinessObjectMetadataView.class);
		stream.alias("screenMetadataView", ScreenMetadataView.class);
		stream.alias("actionProxyMetadataView", ActionProxyMetadataView.class);
		stream.alias("customizedStateListenerMetadataView", CustomizedStateListenerMetadataView.class);
		stream.alias("initListenerMetadataView", InitListenerMetadataView.class);
		stream.alias("componentMetadataView", ComponentMetadataView.class);

		// Omitted fields are neither written nor filled in when reading. dataStamp values are
		// dropped, and the listed link fields stay null on objects built from XML.
		stream.omitField(ActionProxyMetadata.class, "screenMetadata");
		stream.omitField(ActionProxyMetadata.class, "dataStamp");
		stream.omitField(InitListenerMetadata.class, "screenMetadata");
		stream.omitField(InitListenerMetadata.class, "dataStamp");
		stream.omitField(Programa.class, "programas");
		stream.omitField(Programa.class, "usuarios");
		stream.omitField(Programa.class, "dataStamp");
		stream.omitField(ScreenMetadata.class, "dataStamp");
		stream.omitField(CustomizedStateListenerMetadata.class, "screenMetadata");
		stream.omitField(CustomizedStateListenerMetadata.class, "dataStamp");
		stream.omitField(ComponentMetadata.class, "screenMetadata");
		stream.omitField(ComponentMetadata.class, "dataStamp");
		stream.omitField(ProgramaIdioma.class, "programa");
		stream.omitField(ProgramaIdioma.class, "dataStamp");
		stream.omitField(BusinessObjectMetadata.class, "dataStamp");

		// changeSupport is excluded for each listed class, so it is neither written out nor set
		// when an object is read back.
		stream.omitField(InitListenerMetadata.class, "changeSupport");
		stream.omitField(CustomizedStateListenerMetadata.class, "changeSupport");
		stream.omitField(ActionProxyMetadata.class, "changeSupport");
		stream.omitField(ComponentMetadata.class, "changeSupport");
		stream.omitField(ScreenMetadata.class, "changeSupport");
		stream.omitField(Programa.class, "changeSupport");
		stream.omitField(BusinessObjectMetadata.class, "changeSupport");
		stream.omitField(ProgramaIdioma.class, "changeSupport");
	}
}
