package br.com.mimeria.portlet.structure.facet;

import static org.mockito.Mockito.*;

import br.com.mimeria.portlet.structure.contributor.query.DDMStructureKeyQueryPreFilterContributor;
import br.com.mimeria.portlet.structure.facet.display.context.StructureFacetDisplayContext;

import com.liferay.dynamic.data.mapping.model.DDMStructure;
import com.liferay.dynamic.data.mapping.service.*;
import com.liferay.portal.kernel.language.*;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.search.*;
import com.liferay.portal.kernel.search.filter.*;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.*;
import com.liferay.portal.util.HtmlImpl;

import java.util.*;

import javax.portlet.*;
import javax.servlet.http.HttpServletRequest;

import org.mockito.MockedStatic;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Does Liferay's part for the example and the tests: activation, the search context, the render
 * request, and stand-ins for the host's Props, Language, Html and OSGi registry. Arguments:
 * search FRIENDLY_URL [name=value ...], or structures STRUCTURE_IDS [id:name[:global] ...]; a
 * null friendly URL is a search from no page, and a global structure is the company group's.
 */
public class StructureFacetExample {

	public static void main(String[] args) {
		// Needs at least two arguments, because copyOfRange throws when the start index 2 is past
		// the array's length.
		String[] rest = Arrays.copyOfRange(args, 2, args.length);

		if (args[0].equals("search")) {
			Map<String, Object> properties = new HashMap<>();

			for (String arg : rest) {
				String[] nameValue = arg.split("=", 2);

				// A value with a comma becomes an array, so structureKeys=101,102 becomes {"101",
				// "102"}, while structureKeys=101 stays the String "101"; a pair without = leaves
				// nameValue with one element and fails on the index.
				properties.put(
					nameValue[0],
					nameValue[1].contains(",") ? nameValue[1].split(",") :
						nameValue[1]);
			}

			BooleanFilter booleanFilter = search(activate(properties), args[1]);

			for (BooleanClause<Filter> booleanClause :
					booleanFilter.getMustBooleanClauses()) {

				TermsFilter termsFilter = (TermsFilter)booleanClause.getClause();

				System.out.println(
					booleanClause.getBooleanClauseOccur().getName() + " " +
						termsFilter.getField() + " " +
							Arrays.toString(termsFilter.getValues()));
			}

			if (!booleanFilter.hasClauses()) {
				System.out.println("no clause");
			}

			return;
		}

		// Any first argument other than search takes this path, with args[1] used as the
		// structureIds preference value.
		StructureFacetDisplayContext displayContext = render(args[1], rest);

		System.out.println(
			"current: " + toString(displayContext.getCurrentStructureNames()));
		System.out.println(
			"available: " + toString(displayContext.getAvailableStructureNames()));
	}

	public static DDMStructureKeyQueryPreFilterContributor activate(
		Map<String, Object> properties) {

		DDMStructureKeyQueryPreFilterContributor contributor =
			new DDMStructureKeyQueryPreFilterContributor();

		contributor.activate(properties);

		return contributor;
	}

	public static StructureFacetDisplayContext render(
		String structureIds, String... structures) {

		List<DDMStructure> ddmStructures = new ArrayList<>();

		for (String structure : structures) {
			String[] parts = structure.split(":");
			long structureId = Long.valueOf(parts[0]);
			DDMStructure ddmStructure = mock(DDMStructure.class);

			// Group 1 matches the company group id and 2 the scope group id set below, so a third
			// part such as 103:Basic:global makes the structure global.
			when(ddmStructure.getGroupId()).thenReturn(parts.length > 2 ? 1L : 2L);
			when(ddmStructure.getName("en_US")).thenReturn(parts[1]);
			when(ddmStructure.getStructureId()).thenReturn(structureId);
			// Only ids listed here are stubbed; for any other id the mock returns null, which is
			// how 106 in a preference finds no structure.
			when(_ddmStructureLocalService.fetchDDMStructure(structureId)).thenReturn(ddmStructure);

			ddmStructures.add(ddmStructure);
		}

		PortletPreferences portletPreferences = mock(PortletPreferences.class);
		RenderRequest renderRequest = mock(RenderRequest.class);
		ThemeDisplay themeDisplay = mock(ThemeDisplay.class);
		HttpServletRequest httpServletRequest = mock(HttpServletRequest.class);

		// Every structure, global ones included, is returned for scope group 2, so the display
		// context itself has to tell global structures apart by their group id.
		when(_ddmStructureLocalService.getStructures(2L)).thenReturn(ddmStructures);
		when(portletPreferences.getValue(eq("structureIds"), any())).thenReturn(structureIds);
		when(renderRequest.getPreferences()).thenReturn(portletPreferences);
		when(themeDisplay.getCompanyGroupId()).thenReturn(1L);
		when(themeDisplay.getLanguageId()).thenReturn("en_US");
		when(themeDisplay.getScopeGroupId()).thenReturn(2L);
		// The display context reads the render request and theme display from these request
		// attributes, so both must be stubbed before it is constructed.
		when(httpServletRequest.getAttribute(JavaConstants.JAVAX_PORTLET_REQUEST)).thenReturn(renderRequest);
		when(httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY)).thenReturn(themeDisplay);

		return new StructureFacetDisplayContext(httpServletRequest);
	}

	public static BooleanFilter search(
		DDMStructureKeyQueryPreFilterContributor contributor,
		String friendlyURL) {

		SearchContext searchContext = new SearchContext();

		// With a null URL no layout is set, which models a search made from no page.
		if (friendlyURL != null) {
			Layout layout = mock(Layout.class);

			when(layout.getFriendlyURL()).thenReturn(friendlyURL);

			searchContext.setLayout(layout);
		}

		BooleanFilter booleanFilter = new BooleanFilter();

		contributor.contribute(booleanFilter, searchContext);

		return booleanFilter;
	}

	public static String toString(List<KeyValuePair> keyValuePairs) {
		List<String> strings = new ArrayList<>();

		for (KeyValuePair keyValuePair : keyValuePairs) {
			strings.add(keyValuePair.getKey() + "=" + keyValuePair.getValue());
		}

		return strings.toString();
	}

	private static final DDMStructureLocalService _ddmStructureLocalService =
		mock(DDMStructureLocalService.class);

	static {
		Props props = mock(Props.class);
		Language language = mock(Language.class);

		when(props.getProperties(anyString(), anyBoolean())).thenReturn(new Properties());
		// The stubbed Language returns the key it is given, so a translated label in the output
		// reads as its raw key.
		when(language.get(any(HttpServletRequest.class), anyString())).thenAnswer(invocation -> invocation.getArgument(1));

		PropsUtil.setProps(props);
		new LanguageUtil().setLanguage(language);
		// The real HtmlImpl does the escaping, which is why Blog&Co comes out as Blog&amp;Co.
		new HtmlUtil().setHtml(new HtmlImpl());

		try (MockedStatic<FrameworkUtil> frameworkUtil = mockStatic(FrameworkUtil.class)) {
			Bundle bundle = mock(Bundle.class);
			BundleContext bundleContext = mock(BundleContext.class);
			ServiceReference serviceReference = mock(ServiceReference.class);

			frameworkUtil.when(() -> FrameworkUtil.getBundle(any())).thenReturn(bundle);
			when(bundle.getBundleContext()).thenReturn(bundleContext);
			when(bundleContext.getServiceReferences(anyString(), any())).thenReturn(new ServiceReference[] {serviceReference});
			when(bundleContext.getService(serviceReference)).thenReturn(_ddmStructureLocalService);

			// Called inside the try so the registry lookup sees the stubbed bundle, context and
			// reference, which exist only until the static mock closes; any checked exception from
			// the stubbing is rethrown unchecked, which fails the class initialization.
			DDMStructureLocalServiceUtil.getService();
		}
		catch (Exception exception) {
			throw new RuntimeException(exception);
		}
	}

}
