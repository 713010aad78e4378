/*
 * Splits a label on single spaces into a first name, any middle names and a last name, and records
 * for each whether it is a full name or an initial. checkType normalizes an initial such as "j."
 * to "J" and takes its Part type from E2P.Contact.FULL_TO_PART. Labels that are null or have fewer
 * than two parts throw IllegalArgumentException from the constructor; createFrom turns that into a
 * null result. isFullLabel reports whether the parsed types are all full names.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.vocabularies.E2P;

import java.util.List;

public class ContactLabelParts
{
    private String label;

    private String firstname;

    private String firstnameType;

    private List<String> middlenames;

    private List<String> middlenameTypes;

    private String lastname;

    private String lastnameType;

    public ContactLabelParts(String label)
    {
        if (label == null)
            throw new IllegalArgumentException();

        middlenames = Lists.newArrayList();
        middlenameTypes = Lists.newArrayList();

        this.label = label.trim();
        // The label is split on single spaces, so two consecutive spaces yield an empty part,
        // which checkType gives the full type.
        String[] parts = label.trim().split(" ");

        if (parts.length < 2)
            throw new IllegalArgumentException("Label '" + label + "' is not a valid contact label.");

        // The array is an in/out pair: slot 0 carries the token in and the normalized token out,
        // and slot 1 receives the chosen type.
        String[] params = new String[2];

        params[0] = parts[0];
        params[1] = null;
        checkType("urn:email2pimo:contact:hasFirstname", params);
        firstname = params[0];
        firstnameType = params[1];

        // A two-part label such as "John Smith" never enters this loop and leaves both middle
        // lists empty.
        for (int i = 1; i < parts.length - 1; i++)
        {
            params[0] = parts[i];
            params[1] = null;
            checkType("urn:email2pimo:contact:hasMiddlename", params);
            middlenames.add(params[0]);
            middlenameTypes.add(params[1]);
        }

        params[0] = parts[parts.length - 1];
        params[1] = null;
        checkType("urn:email2pimo:contact:hasLastname", params);
        lastname = params[0];
        lastnameType = params[1];
    }

    /**
     * "j." and "j" both become "J" with the mapped Part type; longer tokens keep their text and
     * the given full type.
     */
    private void checkType(String type, String[] params)
    {
        if (params[0].length() == 2 && params[0].charAt(1) == '.')
        {
            params[0] = (params[0].charAt(0) + "").toUpperCase();
            params[1] = E2P.Contact.FULL_TO_PART.get(type);
        }
        else if (params[0].length() == 1)
        {
            params[0] = params[0].toUpperCase();
            params[1] = E2P.Contact.FULL_TO_PART.get(type);
        }
        else
            params[1] = type;
    }

    public String getLabel()
    {
        return label;
    }

    public String getFirstname()
    {
        return firstname;
    }

    public String getFirstnameType()
    {
        return firstnameType;
    }

    public List<String> getMiddlenames()
    {
        return middlenames;
    }

    public List<String> getMiddlenameTypes()
    {
        return middlenameTypes;
    }

    public String getLastname()
    {
        return lastname;
    }

    public String getLastnameType()
    {
        return lastnameType;
    }

    /**
     * This is true only when no middle type equals the middlename Part URI and the first and last
     * types equal the full firstname and lastname URIs.
     */
    public boolean isFullLabel()
    {
        boolean middlenameResult = true;

        for (String mnType : middlenameTypes)
            if (mnType.equals("urn:email2pimo:contact:hasMiddlenamePart"))
                middlenameResult = false;

        return middlenameResult && firstnameType.equals("urn:email2pimo:contact:hasFirstname")
               && lastnameType.equals("urn:email2pimo:contact:hasLastname");
    }

    /**
     * This returns null instead of throwing for null or single-word labels, so callers must check
     * the result.
     */
    public static ContactLabelParts createFrom(String label)
    {
        ContactLabelParts result = null;

        try
        {
            result = new ContactLabelParts(label);
        }
        catch (IllegalArgumentException e)
        {
            // do nothing
        }

        return result;
    }
}
