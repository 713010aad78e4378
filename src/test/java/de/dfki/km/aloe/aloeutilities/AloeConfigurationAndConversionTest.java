/*
 * Checks two utilities. ConfigurationUtils is filled from an array of key/value configuration
 * beans and also reads a properties file from the class path. BeanConversionUtility turns a search
 * result of generic metadata beans into typed representation beans that carry view, contributor
 * and thumbnail URLs. The first test hands beans built by the property helper to
 * initConfigurationProperties and reads the values back through the getters. The second test
 * builds one event bean and one event-project bean, converts them, and checks both the converted
 * array and the string form of single fields.
 */
package de.dfki.km.aloe.aloeutilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.dfki.km.aloe.aloeutilities.beanconversionutilities.BeanConversionUtility;
import de.dfki.km.aloe.aloeutilities.configurationutilities.ConfigurationUtils;
import de.dfki.km.aloe.aloewebservice.beans.AloeConfigurationBean;
import de.dfki.km.aloe.aloewebservice.beans.EventRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.PersonBean;
import de.dfki.km.aloe.aloewebservice.beans.PersonObjectRelationBean;
import de.dfki.km.aloe.aloewebservice.beans.ProjectRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourcesResultBean;
import de.dfki.km.aloe.aloewebservice.beans.TagCloudTagBean;

/**
 * Job 2: the configuration cache filled from configuration beans and a properties file, and the
 * conversion of result beans into representation beans with URLs.
 */
public class AloeConfigurationAndConversionTest {

	/**
	 * Builds one configuration entry with both its key and value set, in the form
	 * initConfigurationProperties takes.
	 */
	private static AloeConfigurationBean property(String key, String value) {
		AloeConfigurationBean bean = new AloeConfigurationBean();
		bean.setPropertyKey(key);
		bean.setPropertyValue(value);
		return bean;
	}

	@Test
	public void configurationIsReadFromBeansAndPropertiesFile() throws Exception {
		// Only four keys are given and the email sender is not among them, yet the assertions
		// expect an empty string for it rather than null. The value "de , en" has spaces around
		// its comma and is expected back as exactly "de" and "en".
		ConfigurationUtils.initConfigurationProperties(new AloeConfigurationBean[] { property("email.smtpServer", "127.0.0.1"),
				property("spatial.default.latitude", "49.4"), property("spatial.default.longitude", "7.75"),
				property("languages.offered", "de , en") });
		assertEquals("127.0.0.1", ConfigurationUtils.getSmtpServer());
		// A delta of 0 demands an exact match, which holds because 7.75 is exactly representable
		// as a double.
		assertEquals(7.75, ConfigurationUtils.getDefaultPosition().getLongitude(), 0);
		assertArrayEquals(new String[] { "de", "en" }, ConfigurationUtils.getLanguagesOffered());
		assertEquals("", ConfigurationUtils.getEmailSender());
		// The value of aloe.viewUrl is read from the resource aloe/aloe-service.properties through
		// the test's class loader, and the expected result ends in a slash.
		assertEquals("http://127.0.0.1/AloeView/", ConfigurationUtils.getPropertyValueEnsureTrailingSlash("aloe.viewUrl",
				"aloe/aloe-service.properties", getClass().getClassLoader()));
	}

	@Test
	public void resultBeansBecomeRepresentationBeansWithUrls() throws Exception {
		// Each field feeds an expected URL: id r1 goes into the detail and small-thumbnail URLs,
		// contributor u2 into the contributor URL, and origin flickr into the tiny-thumbnail icon
		// name.
		GenericResourceMetadataBean event = new GenericResourceMetadataBean();
		event.setResourceId("r1");
		event.setResourceType("event");
		event.setTitle("Kick-off");
		event.setLocation("Kaiserslautern");
		event.setContributorId("u2");
		event.setOrigin("flickr");
		event.setAverageRating(4.5f);
		event.setTimesViewed(3);
		TagCloudTagBean tag = new TagCloudTagBean();
		tag.setTag("meeting");
		event.setTags(new TagCloudTagBean[] { tag });
		// The second bean has only a type and one staff relation; its type "event-project" is
		// expected to come back as a ProjectRepresentationBean, which the cast below depends on.
		GenericResourceMetadataBean project = new GenericResourceMetadataBean();
		project.setResourceType("event-project");
		PersonBean person = new PersonBean();
		person.setName("Ann");
		person.setEmailAddress("ann@example.org");
		PersonObjectRelationBean staff = new PersonObjectRelationBean();
		staff.setPersonBean(person);
		staff.setRelationType("staff");
		project.setPersonRelations(new PersonObjectRelationBean[] { staff });
		ResourcesResultBean result = new ResourcesResultBean();
		result.setResult(new GenericResourceMetadataBean[] { event, project });
		result.setResultSetSize(2);

		ResourceRepresentationsResultBean converted = BeanConversionUtility.resourcesResultBeanToResourceRepresentationsResultBean(result,
				"http://127.0.0.1/AloeView", "http://127.0.0.1/media", "u1", false);

		ResourceRepresentationBean first = converted.getResult()[0];
		assertTrue(first instanceof EventRepresentationBean);
		assertEquals("Kaiserslautern", ((EventRepresentationBean) first).getLocation());
		assertEquals("http://127.0.0.1/AloeView/action/eventDetailed?resourceId=r1", first.getDetailViewUrl());
		assertEquals("http://127.0.0.1/AloeView/action/userData?userId=u2", first.getContributorDetailViewUrl());
		assertEquals("http://127.0.0.1/media/resourceThumbnailSmall?contentId=r1", first.getSmallThumbnailUrl());
		// The tiny thumbnail comes from the view base plus "images/externalServices/", the origin
		// "flickr" and "x26.png".
		assertEquals("http://127.0.0.1/AloeView/images/externalServices/flickrx26.png", first.getTinyThumbnailUrl());
		assertArrayEquals(new String[] { "meeting" }, first.getTags());
		assertEquals(Integer.valueOf(3), first.getTimesViewed());
		assertEquals("Ann", ((ProjectRepresentationBean) converted.getResult()[1]).getStaff()[0].getName());
		// One staff relation renders as name|email followed by two empty fields, so the ";"
		// separator never shows; the tags field renders as the bare tag text.
		assertEquals("Ann|ann@example.org||", BeanConversionUtility.getStringRepresentationFromGenericResourceMetadataBeanValue("staff", project, ";"));
		assertEquals("meeting", BeanConversionUtility.getStringRepresentationFromGenericResourceMetadataBeanValue("tags", event, ";"));
	}
}
