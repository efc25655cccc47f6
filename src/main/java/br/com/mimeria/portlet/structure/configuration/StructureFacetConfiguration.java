package br.com.mimeria.portlet.structure.configuration;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Its id must equal the contributor's configurationPid, or the contributor never receives these
 * values, and this interface's name, which System Settings loads to read its category. System
 * scope gives one set of values for the whole installation.
 */
@ExtendedObjectClassDefinition(
	category = "ptb-search-configuration",
	scope = ExtendedObjectClassDefinition.Scope.SYSTEM
)
@Meta.OCD(
	id = "br.com.mimeria.portlet.structure.configuration.StructureFacetConfiguration",
	localization = "content/Language", name = "ptb-search-configurations"
)
public interface StructureFacetConfiguration {

	@Meta.AD(
		deflt = "ddmStructureKey", required = false, description = "search-term-filter-field-to-be-added",
		name = "search-term-filter-field"
	)
	public String termFilterField();

	/**
	 * Compared by exact string equality with the layout's friendly URL.
	 */
	@Meta.AD(required = false, deflt = "/search",
		description = "page-friendly-url-to-apply-filter", name = "friendly-url"
	)
	public String pagefriendlyURL();

	/**
	 * Each entry is sent as one term of the filter.
	 */
	@Meta.AD(required = false,
		deflt = "60729, 53416, 33755",
		description = "structure-keys-to-filter-search", name = "structure-keys"
	)
	public String[] structureKeys();

}
